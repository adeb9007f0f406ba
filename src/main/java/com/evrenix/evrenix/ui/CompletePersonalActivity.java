/*
 * Collects and submits the user's profile: name, car number, licence number and a company,
 * prefilled from the stored user record in UserTable. The company field is not typed; tapping it
 * opens CompanyInputActivity, and the picked company's name is written back in onActivityResult.
 * Submitting checks each field for emptiness, shows a progress dialog, and hands the values to
 * SavePersonalTask and SavePersonalCallback through AsyncRunner. The "backable" intent extra
 * decides how the title bar is set up and where goNext leads.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ass.forum.async.AsyncRunner;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.bean.Company;
import com.evrenix.evrenix.view.ConfirmDialog;

public class CompletePersonalActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.name)
    private TextView nameView;
    @ViewInject(R.id.car_num)
    private TextView carNumView;
    @ViewInject(R.id.driving_licence)
    private TextView licenceView;
    @ViewInject(R.id.company_code)
    private TextView companyCodeView;
    @ViewInject(R.id.submit)
    private Button submitButton;

    /**
     * Created in onCreate before fillFields runs, and read again by submit for the user id.
     */
    private UserTable preferences;

    private void fillFields() {
        nameView.setText(preferences.getString("name", ""));
        carNumView.setText(preferences.getString("car_num", ""));
        licenceView.setText(preferences.getString("driving_licence", ""));
        // The company field shows the stored "tc_name" value, and submit later sends whatever text
        // this view holds as the company code.
        companyCodeView.setText(preferences.getString("tc_name", ""));
    }

    private void initView() {
        TitleBarHolder titleBar = new TitleBarHolder();
        titleBar.initTitle(activity, "信息完善");

        // backable defaults to false, so a launch without the extra takes the non-backable path
        // here and in goNext.
        boolean backable = getIntent().getBooleanExtra("backable", false);
        if (!backable) {
            titleBar.setLeftButton(null, null);
        }

        ViewUtils.inject(activity);

        submitButton.setOnClickListener(this);
        companyCodeView.setOnClickListener(this);
    }

    private void submit() {
        // userId comes from the stored user record, not from the form.
        long userId = preferences.getId();
        String name = nameView.getText().toString();
        String carNum = carNumView.getText().toString();
        String licence = licenceView.getText().toString();
        String companyCode = companyCodeView.getText().toString();
        // Checks run in the order name, licence, car number, company, and only the first empty
        // field is reported. For example, an empty name and an empty licence show only the name
        // message.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(licence)) {
            Toast.makeText(activity, "准驾证号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(carNum)) {
            Toast.makeText(activity, "车牌号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(companyCode)) {
            Toast.makeText(activity, "出租车公司代码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is passed to SavePersonalCallback together with this activity.
        CenteredDialog dialog = ConfirmDialog.showProgress(activity);
        AsyncRunner.execute(new SavePersonalTask(this, userId, name, companyCode, licence, carNum),
                new SavePersonalCallback(this, dialog));
    }

    /**
     * With backable, the screen just finishes back to its caller. Otherwise MainActivity is
     * started first, and then this activity finishes so it is not left in the back stack.
     */
    protected void goNext() {
        boolean backable = getIntent().getBooleanExtra("backable", false);
        if (backable) {
            finish();
        }
        else {
            Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        SoundEffects.play(3);
        if (v == submitButton) {
            submit();
        } else if (v == companyCodeView) {
            // Uses request code 1; the result arrives in onActivityResult, which checks only the
            // result code.
            startActivityForResult(new Intent(activity, CompanyInputActivity.class), 1);
        }
    }

    /**
     * CompanyInputActivity returns the picked company under "data".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Only the company's name is shown, and that name is what submit sends as the company
            // code.
            companyCodeView.setText(((Company) data.getSerializableExtra("data")).getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_personal);
        preferences = new UserTable(activity);
        initView();
        fillFields();
    }

}
