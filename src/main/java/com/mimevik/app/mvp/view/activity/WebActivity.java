/*
 * Reads intent extras in initView and loads the page. When the URL holds a "{phone}" placeholder
 * and a user exists, loading waits for an encrypted value fetched through ApiClient and
 * substituted into the URL. The chrome client drives the progress bar and adopts the page title
 * when none was passed. It also asks the user before sharing location, and turns page file inputs
 * into a chooser that may include a camera capture. onShowFileChooser stores filePathCallback and
 * cameraImagePath; onActivityResult reads them to answer the page; resetFilePathCallback clears
 * both. BACK and the back button step through WebView history before leaving.
 */
package com.mimevik.app.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorbedor.arms.mvp.BasePresenter;
import com.dorbedor.arms.mvp.ViewDefaults;
import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ApiClient;
import unnamed.AppDownloadListener;
import unnamed.AppWebChromeClient;
import unnamed.AppWebViewClient;
import unnamed.FileProviderHelper;
import unnamed.UserManager;
import unnamed.WebViewHelper;

/**
 * Hosts one page: either the "url" extra loaded directly, or the "content" extra rendered as an
 * HTML fragment. Layout and init come from getLayoutId() and initView(); no presenter is created.
 */
public class WebActivity extends BaseActivity<BasePresenter> implements IView {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private String url;
    /**
     * Title from the extras; when non-empty, titles reported by the page are ignored.
     */
    private String title;
    /**
     * When non-null, it is loaded as an HTML fragment after WebViewHelper.init runs.
     */
    private String content;
    /**
     * Raw type because it receives a Uri[] on API 21+ and a single Uri below. It holds at most one
     * pending request, since each new request resets the old one first.
     */
    private ValueCallback filePathCallback;
    /**
     * "file:"-prefixed path of the camera output file; it is returned when the chooser ends with
     * RESULT_OK and no data.
     */
    private String cameraImagePath = null;

    /**
     * Answers any pending request with null, so it is completed with no file instead of left open,
     * then forgets it and the camera path.
     */
    private void resetFilePathCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        cameraImagePath = null;
    }

    private File createImageFile() throws IOException {
        // The name has second resolution, but createTempFile adds its own unique part, so two
        // calls in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "image_" + timeStamp;
        // If this returns null, createTempFile falls back to the system temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    AppWebChromeClient chromeClient = new AppWebChromeClient(this) {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // A finishing activity shows no dialog; the request is denied at once.
            if (WebActivity.this.isFinishing()) {
                callback.invoke(origin, false, false);
            } else {
                // The OK button, the Cancel button and dismissal each answer the callback once,
                // always with retain false, so the choice is not remembered.
                new AlertDialog.Builder(WebActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 100 means loading is complete and hides the bar; any lower value shows it again with
            // the new progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The outer field is named explicitly because the parameter title shadows it.
            if (TextUtils.isEmpty(WebActivity.this.title)) {
                setTitle(title);
            }
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Any earlier unanswered request is completed with null before the new one is taken.
            resetFilePathCallback();
            // When camera permission is missing, it is requested and false is returned, so this
            // request is declined and its callback is not stored.
            if (checkCameraPermission(fileChooserParams.isCaptureEnabled())) {
                WebActivity.this.filePathCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String fileAcceptType = "*/*";
                // Stays true when the page gives no accept types. Otherwise it becomes true only
                // if some type qualifies. Example: ["application/pdf"] gives false, and
                // ["application/pdf", "image/png"] gives true.
                boolean isCaptureEnabled = true;
                Intent cameraIntent = null;
                if (acceptTypes != null && fileChooserParams.getAcceptTypes().length != 0) {
                    fileAcceptType = fileChooserParams.getAcceptTypes()[0];
                    String[] types = fileChooserParams.getAcceptTypes();
                    int count = types.length;
                    isCaptureEnabled = false;

                    // Only empty, wildcard or image types allow taking a photo
                    for (int index = 0; index < count; ++index) {
                        String acceptType = types[index];
                        if (acceptType == null || acceptType.length() == 0 || acceptType.contains("*/*") || acceptType.contains("image")) {
                            isCaptureEnabled = true;
                        }
                    }
                }

                if (fileAcceptType == null || fileAcceptType.length() == 0) {
                    fileAcceptType = "*/*";
                }

                // The camera is offered only when the page asks for capture and the accepted types
                // allow images.
                if (fileChooserParams.isCaptureEnabled() && isCaptureEnabled) {
                    cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        File f = null;
                        try {
                            f = WebActivity.this.createImageFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // If the file could not be created, the camera option is dropped from the
                        // chooser.
                        if (f == null) {
                            WebActivity.this.cameraImagePath = null;
                            cameraIntent = null;
                        } else {
                            // The camera writes through a FileProvider URI, but the "file:" path
                            // is what is later returned to the page.
                            WebActivity.this.cameraImagePath = "file:" + f.getAbsolutePath();
                            Uri photoUri = FileProviderHelper.getUriForFile(getApplication(), f);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        }
                    }
                }

                Intent browserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                browserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                browserIntent.setType(fileAcceptType);
                // An empty array is passed when there is no camera option, so the chooser lists
                // only content pickers.
                Intent[] cameraIntents = null;
                if (cameraIntent != null) {
                    cameraIntents = new Intent[]{cameraIntent};
                } else {
                    cameraIntents = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, browserIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择操作");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents);
                // Request code 1000 is the one onActivityResult checks.
                WebActivity.this.startActivityForResult(chooserIntent, 1000);
                // Returning true means this activity now owns the callback and must answer it.
                return true;
            } else {
                return false;
            }
        }
    };

    private void loadContent() {
        try {
            // Runs either directly from initView or after the phone value arrives.
            WebViewHelper.init(this.webView, this.url);
            if (this.content != null) {
                // The prepended head sets a device-width viewport, stretches images to full width
                // while keeping their aspect ratio, and gives every element a 4px margin.
                this.webView.loadDataWithBaseURL(null, "<head> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:4px;}</style> </head>" + this.content, "text/html", "utf-8", null);
                this.webView.getSettings().setTextZoom(90);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An UnsupportedEncodingException from WebViewHelper.init closes the activity.
            this.finish();
        }

        this.webView.setWebViewClient(new AppWebViewClient(this) {
        });
        this.webView.setDownloadListener(new AppDownloadListener(this));
        this.webView.setWebChromeClient(this.chromeClient);
    }

    @Override
    public void finish() {
        // Detach the window content before the activity goes away
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String results = null;
        if (requestCode == 1000) {
            // Any result other than RESULT_OK, such as the user backing out, completes the
            // callback with null.
            if (resultCode != RESULT_OK) {
                this.resetFilePathCallback();
                results = null;
            } else if (intent != null && intent.getDataString() != null) {
                results = intent.getDataString();
            } else {
                // RESULT_OK with no data comes from a camera capture into EXTRA_OUTPUT; without a
                // stored camera path there is nothing to return.
                if (this.cameraImagePath == null) {
                    this.resetFilePathCallback();
                    results = null;
                } else {
                    results = this.cameraImagePath;
                }
            }

            // After the activity was recreated there is no callback left to answer.
            if (results != null && this.filePathCallback != null) {
                Uri uri = Uri.parse(results);
                // API 21+ callbacks expect a Uri array; older ones expect a single Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.filePathCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    this.filePathCallback.onReceiveValue(uri);
                }
            }

            // Always cleared here, so the next chooser request starts fresh.
            this.filePathCallback = null;
        }

    }

    @Override
    public void onBackPressed() {
        // Page history is consumed before the activity itself goes back.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only these two ids are handled; btn_close finishes even if the page has history.
        switch (id) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.btn_close:
                this.finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the activity is destroyed before initView() ran.
        if (this.webView != null) {
            // Child views are removed before destroy is called.
            this.webView.removeAllViews();
            this.webView.destroy();
        }

    }

    private boolean hasPhonePlaceholder(String url) {
        // True only when the URL contains the literal "{phone}" and UserManager returns a user.
        return url != null && url.contains("{phone}") && UserManager.getUserInfo() != null;
    }

    public boolean checkCameraPermission(boolean isCaptureEnabled) {
        // Below API 23 permissions are granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isCaptureEnabled && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.webView = this.findViewById(R.id.webView);
        this.progressBar = this.findViewById(R.id.progressBar);
        this.titleView = this.findViewById(R.id.toolbar_title);
        // A TextView marquee scrolls only while selected; a repeat limit of -1 means it repeats
        // indefinitely.
        this.titleView.setSelected(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.titleView.setMarqueeRepeatLimit(-1);
        // Both buttons are wired to onClick.
        this.findClickableView(R.id.btn_close, true);
        this.findClickableView(R.id.btn_back, true);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // A missing url or title becomes "", and missing content becomes null.
            this.url = extras.getString("url", "");
            this.title = extras.getString("title", "");
            this.content = extras.getString("content", null);
            Log.i("debugurl", this.url + "");
            String articleId = extras.getString("articleId", null);
            // The read is counted through ApiClient only when the extras carry an articleId.
            if (articleId != null) {
                ApiClient.countArticleRead(articleId);
            }
        }

        if (!TextUtils.isEmpty(this.title)) {
            this.setTitle(this.title);
        }

        // In this branch, nothing loads until the fetch succeeds.
        if (this.hasPhonePlaceholder(this.url)) {
            ApiClient.fetchEncryptedPhone(this, UserManager.getUserInfo().getMobile(), new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(Object encryptedPhone) {
                    // A reply that arrives after the activity started finishing is ignored.
                    if (!WebActivity.this.isFinishing()) {
                        // replace substitutes every occurrence; for example, "?p={phone}" with
                        // "abc" becomes "?p=abc".
                        WebActivity.this.url = WebActivity.this.url.replace("{phone}", encryptedPhone.toString());
                        WebActivity.this.loadContent();
                    }

                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            this.loadContent();
        }

    }

    @Override
    public void initInjector() {
        ViewDefaults.initInjector(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
