/*
 * Routes MainActivity's more-menu choices by item id, 0 to 9, to a screen or action, and reports
 * every click as handled.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.audio.FormatUtils;
import com.evrenix.evrenix.log.AppPaths;
import com.evrenix.evrenix.view.MenuItemListener;

import java.util.Calendar;

class MainMenuListener implements MenuItemListener {
    final MainActivity activity;

    MainMenuListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent;
        switch (menuItem.getItemId()){
            // Builds the stat page address from the stored tcer id, the current time in
            // milliseconds, and a signature that CommonUtils.buildSignature makes from those same
            // two values. WebActivity loads it under the menu item's title.
            case 0:
                long timestamp = Calendar.getInstance().getTimeInMillis();
                long tcerId = new UserTable(activity.activity).getId();
                String url = AppPaths.server() + "/taxi/index.php/Mobile/Tc/toStatPage?tcer_id=" + tcerId 
                                    + "&timestamp=" + timestamp
                                    + "&sign=" + CommonUtils.buildSignature(timestamp, tcerId);
                intent = new Intent(activity.activity, WebActivity.class);
                intent.putExtra("title",menuItem.getTitle());
                intent.putExtra("url",url);
                activity.startActivity(intent);
                break;
            case 1:
                intent = new Intent(activity.activity, MsgActivity.class);
                activity.startActivity(intent);
                break;
            case 2:
                intent = new Intent(activity.activity, WithdrawlsListActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                intent = new Intent(activity.activity, CompletePersonalActivity.class);
                // CompletePersonalActivity and LoginActivity both get "backable" set to true.
                intent.putExtra("backable", true);
                activity.startActivity(intent);
                break;
            case 4:
                intent = new Intent(activity.activity, LoginActivity.class);
                intent.putExtra("backable", true);
                activity.startActivity(intent);
                break;
            case 5:
                intent = new Intent(activity.activity, AboutActivity.class);
                activity.startActivity(intent);
                break;
            case 6:
                intent = new Intent(activity.activity, QuestionActivity.class);
                activity.startActivity(intent);
                break;
            case 7:
                intent = new Intent(activity.activity, FeedBackActivity.class);
                activity.startActivity(intent);
                break;
            case 8:
                // The promo code comes from jsonData's pop_code, which FetchProfileCallback fills
                // in. Before a profile has loaded, the text is shared without a code.
                String text = "下载示例应用:http://share.example/app，安装后输入我的推广码：";
                if (activity.jsonData != null){
                    text += activity.jsonData.optString("pop_code", "");
                }
                FormatUtils.shareText(activity.activity, text);
                break;
            case 9:
                intent = new Intent(activity.activity, MoreActivity.class);
                activity.startActivity(intent);
                break;
            // Unknown ids do nothing, but true is still returned below, so the click counts as
            // consumed.
            default:
                break;
        }
        return true;
    }
}
