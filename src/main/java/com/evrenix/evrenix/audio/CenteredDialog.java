/*
 * Base for dialogs that size to their content, sit in the center of the screen, and cannot be
 * dismissed by touching outside or by the back key. The constructor sets the layout and window
 * attributes and then calls initViews, so subclasses find their views there. initViews runs inside
 * the superclass constructor, so subclass fields are not yet initialized when it runs.
 */
package com.evrenix.evrenix.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public abstract class CenteredDialog extends Dialog {

    private Dialog dialog;
    private Context context;

    public CenteredDialog(Context context, int layoutResId, int themeId) {
        super(context, themeId);
        setContentView(layoutResId);
        this.context = context;
        this.dialog = this;
        Window window = getWindow();
        // A non-Activity context has no activity window to attach to, so the dialog window is
        // given the system alert type instead.
        if (!(context instanceof Activity)) {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }

    public abstract void initViews();
}
