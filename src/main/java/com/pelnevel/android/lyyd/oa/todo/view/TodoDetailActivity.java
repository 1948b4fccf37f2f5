package com.pelnevel.android.lyyd.oa.todo.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnevel.android.lyyd.oa.todo.entity.ProcessFormData;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.report.mobile_campus.module.app.view.WebViewActivity;
import com.pelnevel.android.report.mobile_campus.module.main.entity.IOfficeList;

/**
 * 待办详情：待办的页面（其地址带流程与文档标识），从这里办理
 */
public class TodoDetailActivity extends WebViewActivity {
    private static final int REQUEST_PROCEDURE = 3;
    private Uri page;

    @Override
    public boolean parseIntent(Intent intent) {
        IOfficeList.TODOBean.TODODATABean todo = (IOfficeList.TODOBean.TODODATABean) intent.getSerializableExtra("mainBean");
        // The mainBean extra is required; the parsed Uri is kept so its query can be read when the
        // toolbar action is clicked.
        page = Uri.parse(todo.url);
        // Fills the url, title and isVerify extras before delegating, so the parent's parse sees
        // them.
        intent.putExtra("url", todo.url);
        intent.putExtra("navigationBarTitle", todo.subject);
        intent.putExtra("isVerify", true);
        return super.parseIntent(intent);
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setRightText("办理").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TodoProcedureActivity.class);
                // getQueryParameter returns null for an absent key, so a page URL without
                // processid or unid passes null on.
                intent.putExtra("processid", page.getQueryParameter("processid"));
                intent.putExtra("unid", page.getQueryParameter("unid"));
                // Processing starts with an empty form-value map.
                intent.putExtra("data", new ProcessFormData());
                startActivityForResult(intent, REQUEST_PROCEDURE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result from the processing screen closes this page; a cancel keeps it open.
        if (requestCode == REQUEST_PROCEDURE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
