package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.webview.X5CommonWebViewClient;
import com.tencent.smtt.sdk.WebView;

public class X5YBGWebViewClient extends X5CommonWebViewClient {

    private Context context;

    public X5YBGWebViewClient(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("lianyi://")) {
            // Returning true means the view does not load the URL and nothing else is done with
            // it.
            return true;
        }

        if (url.startsWith("tmast")) {
            return true;
        }

        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            // Any exception from starting the app, not only a missing handler, shows the install
            // dialog; the URL is consumed either way.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        }

        if (url.startsWith("bankabc://") || url.startsWith("weixin://wap/pay?")){
            try {
                // Only ActivityNotFoundException is caught here and turned into a toast; the URL
                // is never loaded in the page.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                YBGToastUtil.showError(context,"请先安装应用");
            }
            return true;
        }

        // The scheme checks use startsWith and are case-sensitive, so an upper-case variant falls
        // through to the base client.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
