/*
 * Lets the user search companies by a typed key and pick one, then returns the pick to the caller.
 * Searches run through AsyncRunner with LoadCompaniesTask and CompaniesLoadCallback. The search
 * button calls search(), which is public and so also reachable from helpers given this activity,
 * such as CompanySearchWatcher on the input. Tapping a result sends it back as the activity result
 * and finishes.
 */
package com.evrenix.evrenix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ass.forum.async.AsyncRunner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.CompanyAdapter;
import com.evrenix.evrenix.audio.CommonUtils;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.bean.Company;
import com.evrenix.evrenix.view.ListRefreshView;

import java.util.ArrayList;

public class CompanyInputActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Starts as null and is filled by ViewUtils.inject in initView, so any use before that throws.
     */
    @ViewInject(R.id.place_or_id)
    private EditText searchInput = null;

    ListRefreshView listHolder;
    CompanyAdapter companyAdapter;
    ArrayList<Company> companies;

    /**
     * The Company is put under "data" as a serializable extra with RESULT_OK. finish() then hands
     * control back to the caller's onActivityResult.
     */
    private void returnResult(Company company) {
        Intent intent = new Intent();
        intent.putExtra("data", company);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initView() {
        // This must run first: it fills searchInput, which initView uses at the end to attach the
        // text watcher.
        ViewUtils.inject(activity);
        findViewById(R.id.close_button).setOnClickListener(new CompanyInputCloseListener(this));
        findViewById(R.id.search_button).setOnClickListener(this);

        listHolder = ListRefreshView.create(activity);
        // Pull gestures are disabled, so the list only shows search results.
        listHolder.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The divider height is given as 1 dp and converted to pixels by CommonUtils.dpToPx.
        listHolder.listView.getRefreshableView().setDividerHeight(CommonUtils.dpToPx(activity, 1));
        companies = new ArrayList<>();
        companyAdapter = new CompanyAdapter(activity, companies);
        listHolder.listView.setAdapter(companyAdapter);
        listHolder.listView.setOnItemClickListener(this);
        searchInput.addTextChangedListener(new CompanySearchWatcher(this));
    }

    public void search() {
        String key = searchInput.getText().toString();
        // An empty key starts no request, so clearing the input leaves the last results in place.
        if (key.isEmpty()) {
            return;
        }
        AsyncRunner.execute(new LoadCompaniesTask(this, key), new CompaniesLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        SoundEffects.play(3);
        search();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_input);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoundEffects.play(3);
        Company company = (Company) parent.getItemAtPosition(position);
        returnResult(company);
    }
}
