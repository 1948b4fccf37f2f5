package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.LocateJsInteration;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5AIJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5CacheJsInteraction;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.X5CommonJsInteraction;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.jsInteraction.CampusJsInteraction;
import com.pelnevel.android.report.mobile_campus.module.app.view.LightActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.WebViewActivity;
import com.pelnevel.android.report.mobile_campus.module.app.view.X5LightActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Light-app and web pages: loaded from the server replacement for the signed-in user, and the JS
 * bridges that a page calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WebTest {
    /**
     * A fresh AppHost for every test method, since JUnit creates a new test instance each time.
     */
    private final AppHost host = new AppHost();

    /**
     * Signs in, switches to the tile tab and returns the activity that the named tile brought to
     * the front.
     */
    private Activity openTile(String account, String password, String tile) throws Exception {
        Activity main = host.signIn(account, password);
        host.click(main.findViewById(R.id.layoutMain));
        return host.clickText(tile);
    }

    /**
     * A page stays on its address after the app runs a javascript: call in it (Robolectric's WebView
     * would report the javascript: address).
     */
    private static void stayOnPage(WebView web) {
        web.loadUrl("http://127.0.0.1:8099/mobileapi_ydxy/lightApp/index?yyid=library");
    }

    @Test
    public void lightAndH5PagesLoadForTheSignedInUser() throws Exception {
        Activity light = openTile("20210001", "campus2021", "图书馆");
        assertTrue(light instanceof LightActivity);
        // page reads the HTML that the WebView of the found view shows.
        String page = AppHost.page(AppHost.webView(light.getWindow().getDecorView()));
        // The greeting carries 张三, the name of account 20210001, so the server built the page for
        // the signed-in user.
        assertTrue(page.contains("<h3>图书馆</h3><p>张三，欢迎使用</p>"));
        light.finish();
        // settle brings the main screen back to the front before the next tile is clicked.
        host.settle();
        // an H5 app carries its token in a cookie
        Activity h5 = host.clickText("校园卡");
        assertTrue(AppHost.page(AppHost.webView(h5.getWindow().getDecorView())).contains("<h3>校园卡</h3>"));
    }

    @Test
    public void pageThatOutlivesItsSessionIsRefused() throws Exception {
        Activity light = openTile("20210001", "campus2021", "图书馆");
        WebView web = AppHost.webView(light.getWindow().getDecorView());
        AppHost.endSessions();
        // Without reopening the tile, the page read from the same WebView now reports 登录已失效.
        assertTrue(AppHost.page(web).contains("登录已失效"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageScansAndUploadsPicturesAndClosesItself() throws Exception {
        // Permissions are granted up front, so the scan and the album requests need no permission
        // step.
        AppHost.grantAll();
        Activity light = openTile("20210001", "campus2021", "图书馆");
        WebView web = AppHost.webView(light.getWindow().getDecorView());
        // ybginterface is the name under which the app registered this bridge on the WebView.
        CampusJsInteraction bridge = (CampusJsInteraction) shadowOf(web).getJavascriptInterface("ybginterface");
        bridge.h5Scan();
        host.settle();
        // The last intent the app sent outside is answered with RESULT_OK and a URI of a picture
        // holding a QR code of the given text.
        host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppHost.qrCode("ISBN 9787111213826"))));
        // The decoded text reaches the page as a handleScanData call loaded into the WebView.
        assertEquals("javascript:handleScanData('ISBN 9787111213826')", shadowOf(web).getLastLoadedUrl());
        stayOnPage(web);
        // a picture from the album is uploaded and its address handed to the page
        File picture = new File(light.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Four bytes are enough: the check below compares only the length of what the server
            // returns.
            out.write(new byte[]{1, 2, 3, 4});
        }
        bridge.openPictureChooser(2);
        host.settle();
        // 图片 picks the album entry of the chooser that the bridge showed.
        host.clickText("图片");
        host.deliver(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String call = shadowOf(web).getLastLoadedUrl();
        // The picture was uploaded, and the page got an address under the server's /files/ path.
        assertTrue(call, call.startsWith("javascript:receiveImageUrl('http://127.0.0.1:8099/files/"));
        // The address sits between the first and last single quote of the call; fetching it gives
        // back the four bytes written.
        try (InputStream in = new URL(call.substring(call.indexOf('\'') + 1, call.lastIndexOf('\''))).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }
        ((LocateJsInteration) shadowOf(web).getJavascriptInterface("ybgLightApp")).closeWindow();
        // settle returns the activity now in front, which is no longer the light page.
        assertFalse(host.settle() instanceof LightActivity);
    }

    @Test
    public void bridgeIgnoresAPageFromAHostOutsideTheAllowList() throws Exception {
        AppHost.grantAll();
        Activity light = openTile("20210001", "campus2021", "图书馆");
        WebView web = AppHost.webView(light.getWindow().getDecorView());
        // Same server and port, but the host name localhost, which the bridge does not accept.
        web.loadUrl("http://localhost:8099/pages/library.html");
        ((CampusJsInteraction) shadowOf(web).getJavascriptInterface("ybginterface")).h5Scan();
        // The scan call started nothing, so the light page stays in front.
        assertTrue(host.settle() instanceof LightActivity);
    }

    /**
     * Builds the arguments of the X5 page from the apps records on the server. If no app has the
     * given yyid, the bundle stays empty; if several do, the last one wins.
     */
    private Activity x5Page(String yyid) throws Exception {
        Activity main = host.signIn("20210001", "campus2021");
        Bundle args = new Bundle();
        // Gson maps the JSON array of app records straight onto DATABean objects.
        for (YDAPPInfo.DATABean app : new Gson().fromJson(AppHost.records("apps"), YDAPPInfo.DATABean[].class)) {
            if (app.getYYID().equals(yyid)) {
                args.putSerializable("appInfo", app);
            }
        }
        // the X5 page is reached by its route: RouteKeys.routerLight names the system WebView page
        Router.navigateWithAnim(main, "/app/x5light", args);
        // settle returns the activity now in front, which is the page that the route opened.
        return host.settle();
    }

    @Test
    public void x5PageKeepsAppValuesHearsSpeechAndSignsOutWhenTheServerSaysSo() throws Exception {
        AppHost.grantAll();
        Activity x5 = x5Page("library");
        assertTrue(x5 instanceof X5LightActivity);
        WebView web = AppHost.webView(x5.getWindow().getDecorView());
        assertTrue(AppHost.page(web).contains("<h3>图书馆</h3>"));
        X5CacheJsInteraction cache = (X5CacheJsInteraction) shadowOf(web).getJavascriptInterface("ybgCache");
        // settle runs the queued work, so the read below happens after the put.
        cache.put("lastSearch", "数据结构");
        host.settle();
        assertEquals("数据结构", cache.getKeyResult("lastSearch"));
        // The recognizer is given the text it will report when recording starts.
        com.baidu.aip.asrwakeup3.core.recog.MyRecognizer.setResult("借阅记录");
        ((X5AIJsInteraction) shadowOf(web).getJavascriptInterface("XyAi")).startAppRecord();
        host.settle();
        // The result reaches the page as appRecordCB with code '200' and the recognized text.
        assertEquals("javascript:appRecordCB('200','借阅记录')", shadowOf(web).getLastLoadedUrl());
        stayOnPage(web);
        // the page opens another light app and an H5 page on the light-app page
        X5CommonJsInteraction bridge = (X5CommonJsInteraction) shadowOf(web).getJavascriptInterface("ybginterface");
        // The arguments are the title and the yyid of the app to open.
        bridge.jumpToLightAppsMoudle("校园新闻", "news");
        Activity light = host.settle();
        // The new page carries the app record whose yyid is news.
        assertEquals("news", ((YDAPPInfo.DATABean) light.getIntent().getSerializableExtra("appInfo")).getYYID());
        light.finish();
        host.settle();
        bridge.jumpToLightH5AppsMoudle("校历", "http://127.0.0.1:8099/pages/calendar.html");
        light = host.settle();
        // For an H5 target, the given address travels as the URL of the app record, and the page
        // shown is the one at that address.
        assertEquals("http://127.0.0.1:8099/pages/calendar.html", ((YDAPPInfo.DATABean) light.getIntent().getSerializableExtra("appInfo")).getURL());
        assertTrue(AppHost.page(AppHost.webView(light.getWindow().getDecorView())).contains("<h3>校历</h3>"));
        light.finish();
        host.settle();
        // The page reports an expired login, and the app answers by opening the sign-in screen.
        bridge.mobileCampusLogin("登录已过期");
        assertTrue(host.settle() instanceof MobileCampusLoginNewActivity);
    }

    @Test
    public void webPageFromTheSignInScreenShowsTheAgreement() throws Exception {
        // launch starts the app without signing in, so the link below is on the sign-in screen.
        host.launch();
        Activity web = host.clickText("《隐私政策》");
        assertTrue(web instanceof WebViewActivity);
        // The agreement is a local asset, so no server is involved.
        assertEquals("file:///android_asset/privacy.html", shadowOf(AppHost.webView(web.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
