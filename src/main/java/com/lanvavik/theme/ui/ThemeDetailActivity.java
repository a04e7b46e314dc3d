/*
 * Shows installed launcher themes as a swipeable preview pager with dot indicators and one or two
 * buttons, and applies a chosen theme by calling the theme's remote service through raw Binder
 * transactions. onCreate builds the views, starts the theme load task and registers a package
 * receiver. onResume calls refreshThemes, which reloads the installed themes, binds the buttons
 * through bindApplyButton and then resizes the screen in updateLayoutSizes. A button click runs
 * onClick, then applyLauncherTheme for install and version checks, then applyTheme, which either
 * applies at once and finishes or waits in ApplyThemeTask behind a loading dialog. The pending
 * flags mStatsPending, mReportPending and mSecondReportPending are cleared once their report is
 * sent, so later refreshes do not repeat those reports; the stored version preference decides when
 * privacy consent is reset.
 */
package com.lanvavik.theme.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.core.Analytics;
import app.core.ThemeLoaderConfig;
import app.core.ImageLoader;
import app.core.WebPageOpener;
import app.core.ThemeExternal;
import app.core.ThemeClient;
import app.core.LoadingDialog;
import app.core.BackPressDialog;
import app.core.UpgradeDialog;
import app.core.SwipeTransformer;
import app.core.BackDialogListener;
import app.core.BackKeyListener;
import app.core.ThemeImageLoader;
import app.core.UpgradeListener;
import app.core.UpgradeConfirmListener;
import app.core.TaskScheduler;
import app.core.PackageChangeReceiver;
import app.core.MainHandler;
import app.core.ThemeRefreshCallback;
import app.core.TermsSpanListener;
import app.core.BundleFactory;
import app.core.PrivacySpanListener;
import app.core.AlphaUpdateListener;
import app.core.LayoutListener;
import app.core.PageChangeListener;
import app.core.ItemClickListener;
import app.core.PagerAdapterBase;
import app.core.ThemeListAdapter;
import app.core.ThemeResourceLoader;
import core.UpdateInfo;
import app.core.StartRequest;
import app.core.DebugFlags;
import app.core.StatsManager;
import app.core.ThemeUpdateManager;
import app.core.TaskExecutor;
import app.core.AppThemeHolder;
import app.core.ThemeLoadCallback;
import app.core.ThemeManager;
import app.core.ThemeLoaderBase;
import app.core.ResourceHelper;
import app.core.ViewUtils;

public class ThemeDetailActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "ThemeDetailActivity";
    public static final boolean DEBUG = DebugFlags.enabled;
    /**
     * Handler bound to this activity. Its queued messages are cleared at the end of onCreate and
     * again in onDestroy, and dispatchTouchEvent removes message 1 from it.
     */
    public Handler mHandler = new MainHandler(ThemeDetailActivity.this);
    public ViewPager mViewPager;
    public FrameLayout mPagerParent;
    public int pageIndex;
    public List<ThemeLoaderBase.ThemeItem> mThemes;

    public FrameLayout mApplyParent;
    public TextView mApplyApusButton;
    public TextView mApplyProButton;

    public RecyclerView mThemeList;
    public ThemeListAdapter mAdapter;

    /**
     * Starts true and is cleared by updateLayoutSizes once it sends its page-type report. That
     * method runs on every refresh, so the flag limits the report to one send.
     */
    public boolean mStatsPending = true;

    public LinearLayout mPointContainer;
    public ImageView mPointView;

    public View mRootView;

    /**
     * Buffer reused by dispatchTouchEvent for getLocationOnScreen, so no array is allocated for
     * each touch event.
     */
    public int[] mPagerLocation = new int[2];

    /**
     * One dot view per item in mThemes, built in onCreate. Index 0 starts with the forced-point
     * drawable and every other index with the unforced one.
     */
    public ImageView[] mPointViews;
    public Dialog mMoreDialog;

    public ApplyThemeTask mTask;
    /**
     * Loads preview images keyed by pager position. ThemePagerAdapter calls display with the
     * position of each page it creates.
     */
    public ImageLoader<Integer> mImageLoader = new ThemeImageLoader(ThemeDetailActivity.this,
            "theme-preview", 1, null, 4);

    //apply theme Dialog
    public LoadingDialog mApplyingDialog;

    public DiffusionBgLayout mFlashBg;

    /**
     * Rounded backgrounds shared by every button that uses them. Both wrap the single roundRect
     * shape built in onCreate, so their colour is the only difference between them.
     */
    public ShapeDrawable applyBackground;
    public ShapeDrawable usingBackground;
    public RoundRectShape roundRect;

    public UpgradeDialog mUpgradeDialog;
    /**
     * Theme most recently passed to the apply path. The finish override re-applies it locally when
     * ThemeClient reports it applied.
     */
    public ThemeManager.ThemeInfo mPendingTheme;

    public ThemeLoaderBase mThemeStore;
    public ResourceHelper mResHelper;
    /**
     * Cleared by reportThemeChosen. mSecondReportPending is cleared by the two-theme branch of
     * refreshThemes. Together they keep the per-theme stats to one send, even though onResume
     * refreshes every time.
     */
    public boolean mReportPending = true;
    public boolean mSecondReportPending = true;
    public LinearLayout mGuideGroup;
    public LinearLayout mApusGroup;
    public FrameLayout mPolicyParent;
    public TextView mPolicyText;
    public ImageView mSettingIcon;
    public boolean mPolicyAgreed;
    public View mDialogView;
    /**
     * Set by the first back press, which shows the back dialog instead of leaving. While it is
     * true, a back press goes to the default handling.
     */
    public boolean mBackDialogShown = false;
    public boolean mExitPending = false;
    public BackPressDialog mBackDialog = null;
    public BackPressDialog secondaryDialog = null;
    /**
     * Cleared by dispatchTouchEvent when a touch lands outside the pager.
     */
    public boolean mTouchEnabled = true;
    public TextView mGuideStartButton;
    public TextView mThemeDescTextView;
    public boolean mNoThemes;
    public List<ThemeManager.ThemeInfo> mThemeInfos;
    public ThemeManager themeManager;
    /**
     * Guards registration, so onDestroy unregisters the receiver only when onCreate has registered
     * it.
     */
    public boolean mReceiverRegistered = false;

    /**
     * Gets the package broadcasts listed in the filter built in onCreate, once onCreate registers
     * it.
     */
    public final BroadcastReceiver mPackageReceiver = new PackageChangeReceiver(
            ThemeDetailActivity.this);

    /**
     * Sizes the pager, the dots, the description and the button row as fractions of the screen in
     * pixels, and sends the page-type report once. preferBig is true when the description is
     * hidden, which refreshThemes does whenever at least one theme is installed. With preferBig
     * the pager grows from 54% by 62% to 60% by 72% of the screen. Example for a 1080x1920 screen
     * with the description hidden: the pager is 648 by 1382 pixels with a 144-pixel top margin. It
     * reads views found in onCreate, so it must not run before them.
     */
    public final void updateLayoutSizes() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        boolean preferBig = mThemeDescTextView.getVisibility() != View.VISIBLE;
        LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) mPagerParent.getLayoutParams();
        pagerParams.setMargins(0, (int) (0.075 * height), 0, 0);
        float maxViewPagerHeightRatio = preferBig ? 0.72f : 0.62f;
        float maxViewPagerWidthRatio = preferBig ? 0.60f : 0.54f;
        pagerParams.width = (int) (maxViewPagerWidthRatio * width);
        pagerParams.height = (int) (maxViewPagerHeightRatio * height);
        mPagerParent.setLayoutParams(pagerParams);

        FrameLayout.LayoutParams innerParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        float topRatio = preferBig ? 0.063f : 0.055f;
        float bottomRatio = preferBig ? 0.08f : 0.07f;
        // The same inset is used on both sides. For a width of 1080, 0.0285 * 1080 truncates to 30
        // pixels.
        int sideMargin = (int) (0.0285 * width);
        innerParams.setMargins(sideMargin, (int) (topRatio * height), sideMargin, (int) (height * bottomRatio));
        mViewPager.setLayoutParams(innerParams);

        LinearLayout.LayoutParams dotsParams = (LinearLayout.LayoutParams) mPointContainer.getLayoutParams();
        dotsParams.setMargins(0, (int) (0.024 * height), 0, 0);
        mPointContainer.setLayoutParams(dotsParams);

        LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) mThemeDescTextView.getLayoutParams();
        descParams.setMargins(0, (int) (0.04 * height), 0, 0);
        mThemeDescTextView.setLayoutParams(descParams);

        // With no theme or one theme, a single button fills a row 76% as wide as the screen. Two
        // or more themes split a row 90% as wide into two equal parts with a gap between them.
        if (mThemeInfos == null || mThemeInfos.size() <= 1) {
            LinearLayout.LayoutParams applyLayoutParams = (LinearLayout.LayoutParams) mApplyParent.getLayoutParams();
            applyLayoutParams.width = (int) (0.76 * width);
            applyLayoutParams.height = (int) (0.08 * height);
            applyLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mApplyParent.setLayoutParams(applyLayoutParams);
        } else {
            LinearLayout.LayoutParams applyLayoutParams = (LinearLayout.LayoutParams) mApplyParent.getLayoutParams();
            applyLayoutParams.width = (int) (0.9 * width);
            applyLayoutParams.height = (int) (0.08 * height);
            applyLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mApplyParent.setLayoutParams(applyLayoutParams);

            // half of the space left beside the 90% wide button row
            int margin = (int) ((1 - 0.9) * width) / 2;
            // For a width of 1080, the double 1 - 0.9 is just under 0.1, so the product truncates
            // to 107 and halves to a margin of 53. Each part is then (1080 - 159) / 2 = 460
            // pixels.
            int partWidth = (width - margin * 3) / 2;

            LinearLayout.LayoutParams applyApusLayoutParams = (LinearLayout.LayoutParams) mApplyApusButton.getLayoutParams();
            applyApusLayoutParams.width = partWidth;
            mApplyApusButton.setLayoutParams(applyApusLayoutParams);

            LinearLayout.LayoutParams applyProLayoutParams = (LinearLayout.LayoutParams) mApplyProButton.getLayoutParams();
            applyProLayoutParams.width = partWidth;
            // Only the second button gets the left margin, which becomes the gap between the two
            // parts.
            applyProLayoutParams.leftMargin = margin;
            mApplyProButton.setLayoutParams(applyProLayoutParams);
        }

        // Runs only after consent is set and while the report is still pending. The type is
        // install_page when no theme is installed. Otherwise it is apply_page, with the theme
        // count as flag_s whenever the list is known.
        if (mPolicyAgreed && mStatsPending) {
            Bundle params = BundleFactory.createBundle("name_s", "main_page");
            if (mNoThemes) {
                params.putString("type_s", "install_page");
            } else {
                params.putString("type_s", "apply_page");
                if (mThemeInfos != null) {
                    params.putString("flag_s", "" + mThemeInfos.size());
                }
            }
            Analytics.getStatsManager().report(67240565, params, 0);
            mStatsPending = false;
        }
    }

    /**
     * Checks a theme whose launchPackage is the launcher package before applying it. If the
     * launcher is missing, it starts the install. It then compares the installed launcher against
     * the force and soft versions held by ThemeUpdateManager. Last, it compares the version
     * reported by the theme service against the loader's bounds. When any check fails it shows an
     * upgrade prompt instead of applying. Themes for any other package, and launcher themes that
     * pass every check, are counted in the click report and passed to applyTheme.
     */
    public final void applyLauncherTheme(ThemeManager.ThemeInfo info) {
        if ("com.lanvavik.launcher".equals(info.launchPackage)) {
            // Returns early when the launcher is missing, because ensureLauncherInstalled has
            // already started the install flow.
            if (ensureLauncherInstalled()) {
                return;
            }

            UpdateInfo newInfo = ThemeUpdateManager.getInstance().updateInfo;
            if (newInfo != null) {
                int launcherVersion = Analytics.getAppVersion(ThemeDetailActivity.this,
                        "com.lanvavik.launcher");
                // Force is checked first, so a version below both thresholds gets the forced
                // prompt. Example: installed 120 with force 100 and soft 130 skips the first
                // branch and shows the soft prompt.
                if (launcherVersion < newInfo.forceUpgradeVersion) {
                    showUpgradePrompt(newInfo.title, newInfo.message, true, info);
                    return;

                } else if (launcherVersion < newInfo.softUpgradeVersion) {
                    showUpgradePrompt(newInfo.title, newInfo.message, false, info);
                    return;
                }
            }

            // The first entry of the loader's bounds is used as the minimum launcher version. The
            // cast requires mThemeStore to be a ThemeResourceLoader.
            int minLauncherVersion = ((ThemeResourceLoader) mThemeStore).getBounds()[0];

            int currentLauncherVersion;
            // Asks the theme's remote service directly. It writes the interface token, sends
            // transaction code 1 and reads one int back as the current launcher version. The
            // parcels are recycled in finally whether or not the call succeeds.
            ThemeExternal theme = ThemeClient.getThemeService(info.themePackage, info.themeName);
            if (theme != null) {
                try {
                    ThemeExternal.Stub.Proxy proxy = (ThemeExternal.Stub.Proxy) theme;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.lanvavik.theme.ThemeExternal");
                        proxy.remote.transact(1, data, reply, 0);
                        reply.readException();
                        currentLauncherVersion = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Exception e) {
                    currentLauncherVersion = -1;
                }
            } else {
                currentLauncherVersion = -1;
            }

            // An unknown version (-1), or one below the minimum, forces an upgrade. Otherwise a
            // loader version newer than the launcher's only offers a soft upgrade. Example:
            // minimum 50, launcher 60 and loader 70 lead to the soft prompt.
            if (currentLauncherVersion == -1
                    || minLauncherVersion > currentLauncherVersion) {
                showUpgradePrompt(null, null, true, info);
                return;
            } else {
                int localVersion = mThemeStore.getVersion();
                if (localVersion > currentLauncherVersion) {
                    showUpgradePrompt(null, null, false, info);
                    return;
                }
            }
        }

        // 点击次数统计
        Bundle params = BundleFactory.createBundle("name_s", "launcher_button_apply");
        // The label passes through StringBuilder.append, so a null label becomes the text null
        // instead of throwing.
        params.putString("type_s", new StringBuilder("").append(info.label).toString());
        Analytics.getStatsManager().report(67262581, params, 0);

        applyTheme(info);
    }

    /**
     * Finishes first. Then, if a theme was passed to the apply path and ThemeClient now reports it
     * applied, it applies that theme locally with the loader config. Both applyTheme and
     * ApplyThemeTask set mPendingTheme before they call finish, so this step runs right after an
     * apply.
     */
    @Override
    public void finish() {
        super.finish();
        if (mPendingTheme != null
                && ThemeClient.isThemeApplied(mPendingTheme.themePackage, mPendingTheme.themeName)) {
            ThemeClient.applyLocalTheme(mPendingTheme.themePackage, mPendingTheme.themeName,
                    mThemeStore.config);
        }
    }

    /**
     * Builds the screen in a fixed order: button backgrounds, content view, the background theme
     * load task, view lookups, one dot per loaded item, a 300 ms fade-in of the root view, the
     * consent guide and policy text, the pager, and finally the package receiver. Every resource
     * is looked up by name through mResHelper, and getIdentifier returns 0 for a name the package
     * lacks. The buttons are not bound here; onResume does that through refreshThemes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResHelper = ResourceHelper.from(getApplicationContext());
        themeManager = new ThemeManager();

        // Converts 4 dp to pixels, rounding to nearest. Example: density 3.0 gives 12.5, which
        // truncates to 12.
        int radius = (int) ((getResources().getDisplayMetrics().density * 4f) + 0.5f);
        // RoundRectShape takes eight radii, an x and y pair for each of the four corners, so every
        // corner gets the same radius. Null inset and inner radii give a filled shape.
        float[] outerRadius = new float[8];
        outerRadius[0] = radius;
        outerRadius[1] = radius;
        outerRadius[2] = radius;
        outerRadius[3] = radius;
        outerRadius[4] = radius;
        outerRadius[5] = radius;
        outerRadius[6] = radius;
        outerRadius[7] = radius;

        roundRect = new RoundRectShape(outerRadius, null, null);
        applyBackground = new ShapeDrawable(roundRect);
        Paint localPaint = applyBackground.getPaint();
        localPaint.setColor(getResources().getColor((
                mResHelper.resources.getIdentifier("apus_apply", "color", mResHelper.packageName))));

        usingBackground = new ShapeDrawable(roundRect);
        localPaint = usingBackground.getPaint();
        localPaint.setColor(getResources().getColor((
                mResHelper.resources.getIdentifier("theme_in_use", "color", mResHelper.packageName))));

        setContentView(mResHelper.resources
                .getIdentifier("viewpager_layout", "layout", mResHelper.packageName));

        final ThemeEventCallback callback = new ThemeEventCallback(this);

        mRootView = findViewById(mResHelper.resources
                .getIdentifier("root_view", "id", mResHelper.packageName));
        final ThemeRefreshCallback refreshCallback = new ThemeRefreshCallback(this, callback);
        // The load callback gets both the event callback and a refresh callback tied to this
        // activity, and runs on TaskExecutor instead of the main thread.
        final ThemeLoadCallback loadCallback = new ThemeLoadCallback(
                callback, refreshCallback);
        TaskExecutor.getInstance().execute(loadCallback);

        mPagerParent = (FrameLayout) findViewById(mResHelper.resources
                .getIdentifier("pager_parent", "id", mResHelper.packageName));
        mViewPager = (ViewPager) findViewById(mResHelper.resources
                .getIdentifier("viewpager", "id", mResHelper.packageName));
        mPointContainer = (LinearLayout) findViewById(mResHelper.resources
                .getIdentifier("view_pager_point", "id", mResHelper.packageName));

        mThemeDescTextView = (TextView) findViewById(mResHelper.resources
                .getIdentifier("theme_des", "id", mResHelper.packageName));
        mThemeDescTextView.setText(mResHelper.resources
                .getIdentifier("text_description", "string", mResHelper.packageName));

        mApplyParent = (FrameLayout) findViewById(mResHelper.resources
                .getIdentifier("apply_parent", "id", mResHelper.packageName));
        FrameLayout policyLayout = (FrameLayout) findViewById(mResHelper.resources
                .getIdentifier("fl_policy_parent", "id", mResHelper.packageName));
        mFlashBg = (DiffusionBgLayout) findViewById(mResHelper.resources
                .getIdentifier("diffusion_bg_layout_apus", "id", mResHelper.packageName));

        mApplyApusButton = (TextView) findViewById(mResHelper.resources
                .getIdentifier("apply_theme_apus", "id", mResHelper.packageName));
        mApplyProButton = (TextView) findViewById(mResHelper.resources
                .getIdentifier("apply_theme_pro", "id", mResHelper.packageName));

        AppThemeHolder contain = AppThemeHolder.getInstance();
        mThemeStore = contain.getLoader();
        // mThemes comes from the shared loader held by AppThemeHolder. Its size sets both the
        // number of dots and the pager's page count.
        mThemes = mThemeStore.getItems();
        mPointContainer.removeAllViews();
        mPointViews = new ImageView[mThemes.size()];

        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pointParams.setMargins(10, 0, 10, 0);

        for (int i = 0; i < mThemes.size(); i++) {
            mPointView = new ImageView(this);
            // The int cast applies to density before the multiply. Example: density 2.625 gives 2
            // * 6 = 12 pixels, not 15.
            mPointView.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) getResources().getDisplayMetrics().density * 6,
                    (int) getResources().getDisplayMetrics().density * 6));
            mPointViews[i] = mPointView;
            if (i == 0) {
                mPointViews[i]
                        .setBackgroundResource(mResHelper.resources.getIdentifier(
                                "shape_viewpager_point_forced", "drawable", mResHelper.packageName));
            } else {
                mPointViews[i]
                        .setBackgroundResource(mResHelper.resources.getIdentifier(
                                "shape_viewpager_point_unforced", "drawable", mResHelper.packageName));
            }
            // addView with pointParams supplies the layout params the dot keeps, with 10-pixel
            // side margins.
            mPointContainer.addView(mPointViews[i], pointParams);
        }

        // The root starts fully transparent. The animator feeds values from 0 to 1 over 300 ms to
        // AlphaUpdateListener along with the root view.
        mRootView.setAlpha(0f);
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(300L);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(this, mRootView));
        alphaAnimator.start();

        mGuideGroup = (LinearLayout) findViewById(mResHelper.resources
                .getIdentifier("guide_ll_theme_start", "id", mResHelper.packageName));
        mApusGroup = (LinearLayout) findViewById(mResHelper.resources
                .getIdentifier("ll_theme_apus", "id", mResHelper.packageName));
        mPolicyParent = (FrameLayout) findViewById(mResHelper.resources
                .getIdentifier("guide_fl_policy_parent", "id", mResHelper.packageName));
        mPolicyText = (TextView) findViewById(mResHelper.resources
                .getIdentifier("guide_tv_select_policy", "id", mResHelper.packageName));
        mSettingIcon = (ImageView) findViewById(mResHelper.resources
                .getIdentifier("iv_setting", "id", mResHelper.packageName));
        mPolicyParent.setOnClickListener(this);
        mSettingIcon.setOnClickListener(this);

        mGuideStartButton = (TextView) findViewById(mResHelper.resources
                .getIdentifier("guide_tv_theme_start", "id", mResHelper.packageName));
        mGuideStartButton
                .setText(mResHelper.resources.getIdentifier("start", "string", mResHelper.packageName));
        mGuideStartButton.setBackgroundDrawable(applyBackground);
        // The policy row gets the same 90% width that updateLayoutSizes gives the two-button row,
        // and the guide group takes that width too.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPolicyParent.getLayoutParams();
        layoutParams.width = (int) (width * 0.9);
        layoutParams.height = (int) (0.08 * height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mPolicyParent.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams guideParams = (LinearLayout.LayoutParams) mGuideGroup.getLayoutParams();
        guideParams.width = layoutParams.width;
        guideParams.setMargins(0, (int) (height * 0.024), 0, 0);
        mGuideGroup.setLayoutParams(guideParams);

        String terms = getString(mResHelper.resources
                .getIdentifier("terms_of_service", "string", mResHelper.packageName));
        String policy = getString(mResHelper.resources
                .getIdentifier("menu_privacy_notice", "string", mResHelper.packageName));
        // license_agreement is a format string that takes the terms and policy texts. Their
        // positions in the result bound the two clickable spans.
        String content = getString(mResHelper.resources
                .getIdentifier("license_agreement", "string", mResHelper.packageName), terms, policy);
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // If either text is not found, indexOf returns -1 and setSpan throws. The catch keeps the
        // text, with any span set before the failure.
        try {
            int s = content.indexOf(terms);
            sb.setSpan(new TermsSpanListener(ThemeDetailActivity.this), s, s + terms.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s = content.indexOf(policy);
            sb.setSpan(new PrivacySpanListener(ThemeDetailActivity.this), s, s + policy
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            //ignore
        }
        mPolicyText.setText(sb);
        // A transparent highlight hides the tap flash on a span. LinkMovementMethod is what makes
        // the spans respond to taps.
        mPolicyText.setHighlightColor(Color.TRANSPARENT);
        mPolicyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Consent is reset whenever the app's version code is above the one stored under version,
        // which the guide-policy click writes. A missing value reads as 0, so a first run always
        // resets.
        int versionCode = ViewUtils.getVersionCode(ThemeDetailActivity.this);
        SharedPreferences pf = getSharedPreferences("default", Context.MODE_PRIVATE);
        if (versionCode > pf.getInt("version", 0)) {
            Analytics.setPrivacyConsent(ThemeDetailActivity.this, false);
        }
        // The guide is hidden and consent is marked agreed right away. As a result, the report
        // gates in updateLayoutSizes and reportThemeChosen pass from the first refresh on.
        mGuideGroup.setVisibility(View.GONE);
        mApusGroup.setVisibility(View.VISIBLE);
        mSettingIcon.setVisibility(View.VISIBLE);
        mPolicyAgreed = true;

        // Keeps up to two pages on each side of the current one built.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(false, new SwipeTransformer());
        mViewPager.setAdapter(new ThemePagerAdapter());
        mViewPager.setClipToPadding(false);
        mViewPager.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutListener(ThemeDetailActivity.this));
        mViewPager.setOnPageChangeListener(new PageChangeListener(ThemeDetailActivity.this));

        // Package added, replaced and removed broadcasts carry a package: URI, so the filter needs
        // that data scheme to match them. A failed registration is ignored, leaving the flag set.
        if (!mReceiverRegistered) {
            mReceiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme("package");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
            try {
                registerReceiver(mPackageReceiver, intentFilter);
            } catch (Exception e) {
                //ignore
            }
        }
        ThemeUpdateManager.getInstance().checkUpdate(getApplicationContext());
        ThemeUpdateManager.getInstance().refresh(getApplicationContext());
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Dismisses both dialogs and cancels a running apply task with interruption before the super
     * call. It unregisters the receiver only if onCreate registered it. Handler messages are
     * cleared last.
     */
    @Override
    public void onDestroy() {
        ViewUtils.dismissDialog(mApplyingDialog);
        ViewUtils.dismissDialog(mUpgradeDialog);
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        if (mReceiverRegistered) {
            unregisterReceiver(mPackageReceiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the stats manager has no session yet, a StartRequest is submitted through
        // TaskScheduler with a 3000 ms argument. Otherwise the start is reported directly.
        if (StatsManager.instance.session == null) {
            TaskScheduler.schedule(3000L).submit(new StartRequest(""));
        } else {
            StatsManager.reportStart("");
        }
    }

    /**
     * Asks the theme service, through transaction code 4, whether it can apply now. A reply of 1,
     * a missing service or any error takes the direct path. The direct path records the theme in
     * mPendingTheme, sends the loader config as JSON with transaction code 5, launches the theme's
     * launchPackage unless the reply is 1, and finishes. Any other reply leads to a loading
     * dialog, built once, and ApplyThemeTask waits for the apply in the background. mTask stays
     * set while the task runs, so repeated taps do not start a second task.
     */
    public final void applyTheme(ThemeManager.ThemeInfo info) {
        boolean isRightVersion;
        ThemeExternal theme = ThemeClient.getThemeService(info.themePackage, info.themeName);
        try {
            if (theme != null) {
                ThemeExternal.Stub.Proxy proxy = (ThemeExternal.Stub.Proxy) theme;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken("com.lanvavik.theme.ThemeExternal");
                    proxy.remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                isRightVersion = result == 1;
            } else {
                isRightVersion = true;
            }
        } catch (Exception e) {
            isRightVersion = true;
        }
        if (isRightVersion) {
            mPendingTheme = info;
            ThemeLoaderConfig config = mThemeStore.config;
            ThemeExternal service = ThemeClient.getThemeService(info.themePackage, info.themeName);
            int applyResult;
            if (service != null) {
                try {
                    // toJson runs inside the try, so a failure there also gives -1 and leads to
                    // the launcher fallback.
                    String value = config.toJson();
                    ThemeExternal.Stub.Proxy proxy = (ThemeExternal.Stub.Proxy) service;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.lanvavik.theme.ThemeExternal");
                        data.writeString(value);
                        proxy.remote.transact(5, data, reply, 0);
                        reply.readException();
                        applyResult = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Exception e) {
                    applyResult = -1;
                }
            } else {
                applyResult = -1;
            }
            // Example: a reply of 0 or -1 starts the launch intent for launchPackage. finish then
            // re-applies the pending theme if ThemeClient reports it applied.
            if (applyResult != 1) {
                startPackageLauncher(this, info.launchPackage);
            }
            finish();
        } else {
            // The dialog's content text is set once, when the dialog is created; later calls reuse
            // it.
            if (mApplyingDialog == null) {
                mApplyingDialog = new LoadingDialog(ThemeDetailActivity.this);
                LoadingDialog dialog = mApplyingDialog;
                int messageId = mResHelper.resources.getIdentifier(
                        "theme_applying", "string", mResHelper.packageName);
                ResourceHelper dialogRes = dialog.resourceHelper;
                ((TextView) dialog.findViewById(dialogRes.resources.getIdentifier(
                        "content", "id", dialogRes.packageName))).setText(messageId);
            }
            if (mTask == null) {
                mTask = new ApplyThemeTask(info);
                mTask.execute();
            }
        }
    }

    /**
     * Waits off the main thread for ThemeClient to report the theme applied, with mApplyingDialog
     * shown from onPreExecute until onPostExecute. On a result of 1 it shows a success toast and
     * applies locally. If the local apply does not return 1, it launches the theme's package
     * instead, and it then finishes. Any other result only shows a failure toast naming the
     * loader, and the activity stays open. mTask is cleared in onPostExecute so that a later tap
     * can start a new task.
     */
    @TargetApi(3)
    private class ApplyThemeTask extends AsyncTask<Void, Void, Integer> {

        public ThemeManager.ThemeInfo theme;

        public ApplyThemeTask(ThemeManager.ThemeInfo info) {
            this.theme = info;
        }

        @Override
        public void onPreExecute() {
            ViewUtils.showDialog(mApplyingDialog);
        }

        @Override
        public Integer doInBackground(Void... params) {
            // Blocks until ThemeClient returns. cancel(true) in onDestroy interrupts this thread,
            // and a cancelled AsyncTask skips onPostExecute.
            return ThemeClient.waitForThemeApply(theme.themePackage, theme.themeName);
        }

        @Override
        public void onPostExecute(Integer result) {
            ViewUtils.dismissDialog(mApplyingDialog);
            mTask = null;
            // Stored before finish so that the finish override sees this theme.
            mPendingTheme = theme;
            if (result == 1) {
                Toast.makeText(ThemeDetailActivity.this,
                        mResHelper.resources.getIdentifier("theme_apply_success",
                                "string", mResHelper.packageName), Toast.LENGTH_SHORT).show();
                boolean success = ThemeClient.applyLocalTheme(theme.themePackage,
                        theme.themeName, mThemeStore.config) == 1;
                if (!success) {
                    startPackageLauncher(ThemeDetailActivity.this, theme.launchPackage);

                }
                finish();
            } else {
                String toast = getString(mResHelper.resources
                                .getIdentifier("theme_apply_failed", "string", mResHelper.packageName),
                        mThemeStore.getName());
                Toast.makeText(ThemeDetailActivity.this, toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when the launcher package is not installed, after it reports the install
     * event and calls Analytics.installLauncher. Callers treat true as a signal to stop.
     */
    public final boolean ensureLauncherInstalled() {
        if (!Analytics.isInstalled(ThemeDetailActivity.this, "com.lanvavik.launcher")) {
            Bundle params = BundleFactory.createBundle("name_s", "install_launcher");
            Analytics.getStatsManager().report(67262581, params, 0);
            Analytics.installLauncher(ThemeDetailActivity.this);
            return true;
        }

        return false;
    }

    /**
     * Starts the package's launch intent, then shows the retry_later toast.
     * getLaunchIntentForPackage returns null for a package with no launcher activity. The
     * exception that follows is swallowed, like any other start failure, and no toast appears.
     * NEW_TASK is added only for a context that is not an activity, because starting an activity
     * from such a context requires it.
     */
    public final void startPackageLauncher(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(pkgName);
            if (!(context instanceof Activity)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(launchIntent);

            Analytics.showToast(ThemeDetailActivity.this, mResHelper.resources
                    .getIdentifier("retry_later", "string", mResHelper.packageName));
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Builds a new UpgradeDialog unless one is already showing, filling an empty title or
     * description from string resources. A forced upgrade passes 0 as the confirm text id, while a
     * soft one passes apply_anyway. UpgradeConfirmListener gets the theme. When a dialog is
     * already showing, that same dialog is shown again with its old texts.
     */
    public final void showUpgradePrompt(String title, String desc, boolean forceUpgrade,
                                        ThemeManager.ThemeInfo info) {
        if (mUpgradeDialog == null || !mUpgradeDialog.isShowing()) {
            if (TextUtils.isEmpty(title)) {
                title = getString(mResHelper.resources
                        .getIdentifier("apus_launcher", "string", mResHelper.packageName));
            }
            if (TextUtils.isEmpty(desc)) {
                desc = getString(mResHelper.resources
                        .getIdentifier("upgrade_apus_des", "string", mResHelper.packageName));
            }
            int iconId = mResHelper.resources.getIdentifier("x_apus_logo", "drawable", mResHelper.packageName);
            int upgradeId = mResHelper.resources.getIdentifier("upgrade", "string", mResHelper.packageName);
            int confirmId = forceUpgrade ? 0 : mResHelper.resources
                    .getIdentifier("apply_anyway", "string", mResHelper.packageName);

            mUpgradeDialog = new UpgradeDialog(ThemeDetailActivity.this, iconId, title, desc,
                    upgradeId, confirmId);
            mUpgradeDialog.listener =
                    new UpgradeConfirmListener(ThemeDetailActivity.this, info);
        }

        ViewUtils.showDialog(mUpgradeDialog);
    }

    /**
     * Binds one button to a theme and hides the button when the theme is null. An applied theme
     * gets a disabled in-use state: no click listener, the in-use background and the
     * text_444444_50_alpha colour. Any other theme gets an enabled apply state, with this activity
     * as the click listener. The ThemeInfo goes into the tag, which onClick reads to choose
     * applyLauncherTheme.
     */
    public final void bindApplyButton(TextView btn, ThemeManager.ThemeInfo info) {
        if (info == null) {
            btn.setVisibility(View.GONE);
            return;
        }

        Resources res = getResources();
        // String.valueOf turns a null label into the text null instead of throwing.
        String label = String.valueOf(info.label);
        String usingThemeLb = res.getString(
                mResHelper.resources.getIdentifier("launcher_is_using", "string", mResHelper.packageName),
                label);
        String applyThemeLb = res.getString(
                mResHelper.resources.getIdentifier("apply_theme", "string", mResHelper.packageName),
                label);
        if (ThemeClient.isThemeApplied(info.themePackage, info.themeName)) {
            btn.setText(usingThemeLb);
            btn.setOnClickListener(null);
            btn.setEnabled(false);
            btn.setBackgroundDrawable(usingBackground);
            btn.setTextColor(getResources().getColor(mResHelper.resources
                    .getIdentifier("text_444444_50_alpha", "color", mResHelper.packageName)));
        } else {
            btn.setText(applyThemeLb);
            btn.setBackgroundDrawable(applyBackground);
            btn.setOnClickListener(ThemeDetailActivity.this);
            btn.setEnabled(true);
            btn.setTextColor(getResources().getColor(mResHelper.resources
                    .getIdentifier("white", "color", mResHelper.packageName)));
        }
        btn.setVisibility(View.VISIBLE);
        btn.setTag(info);
    }

    /**
     * Sends the theme-stats report for the first theme once. It is skipped without consent or
     * after an earlier send. The action is using when ThemeClient says the theme is applied, and
     * apply otherwise.
     */
    public final void reportThemeChosen(ThemeManager.ThemeInfo info) {
        if (!mPolicyAgreed) {
            return;
        }

        if (!mReportPending) {
            return;
        }

        String action = ThemeClient.isThemeApplied(info.themePackage, info.themeName) ? "using" : "apply";
        ViewUtils.reportThemeStats(String.valueOf(info.label), action, mPolicyAgreed);
        mReportPending = false;
    }

    /**
     * Reloads the installed themes, rebuilds the button row, then resizes. With zero themes, the
     * first button becomes a download button tagged download, the second is hidden and the
     * description is shown. With one theme only the first button is used, and with two each button
     * gets one theme. With three or more, the first theme goes on the first button and the second
     * button becomes a more button tagged more, which opens a list of the rest. report controls
     * only the per-theme stats.
     */
    public final void refreshThemes(boolean report) {
        int versionCode = ViewUtils.getVersionCode(this);
        SharedPreferences sp = getSharedPreferences("default", Context.MODE_PRIVATE);
        if (versionCode > sp.getInt("version", 0)) {
            Analytics.setPrivacyConsent(ThemeDetailActivity.this, false);
        }
        mThemeInfos = themeManager.loadInstalledThemes(getApplicationContext());
        // Tags are cleared before rebinding so that no button keeps a ThemeInfo or string tag from
        // the previous list.
        mApplyApusButton.setTag(null);
        mApplyProButton.setTag(null);
        if (mThemeInfos == null || mThemeInfos.isEmpty()) {
            mNoThemes = true;
            Bundle params = BundleFactory.createBundle("name_s", "start_page");
            Analytics.getStatsManager().report(67240565, params, 0);
            mApplyApusButton.setText(mResHelper.resources
                    .getIdentifier("theme_download", "string", mResHelper.packageName));
            mApplyApusButton.setOnClickListener(this);
            mApplyApusButton.setEnabled(true);
            mApplyApusButton.setBackgroundDrawable(applyBackground);
            mApplyProButton.setVisibility(View.GONE);
            mThemeDescTextView.setVisibility(View.VISIBLE);
            mApplyApusButton.setTag("download");
            updateLayoutSizes();
            return;
        }

        mNoThemes = false;
        mThemeDescTextView.setVisibility(View.GONE);
        int len = mThemeInfos.size();
        // Both buttons start hidden. bindApplyButton or the more branch shows the ones that are
        // used.
        mApplyApusButton.setVisibility(View.GONE);
        mApplyProButton.setVisibility(View.GONE);
        if (len == 1) {
            bindApplyButton(mApplyApusButton, mThemeInfos.get(0));
            if (report) {
                reportThemeChosen(mThemeInfos.get(0));
            }

        } else if (len == 2) {
            bindApplyButton(mApplyApusButton, mThemeInfos.get(0));
            bindApplyButton(mApplyProButton, mThemeInfos.get(1));
            if (report) {
                reportThemeChosen(mThemeInfos.get(0));

                // The second theme has its own pending flag, because reportThemeChosen's flag is
                // already spent on the first.
                ThemeManager.ThemeInfo secondInfo = mThemeInfos.get(1);
                if (mPolicyAgreed && mSecondReportPending) {
                    String action =
                            ThemeClient.isThemeApplied(secondInfo.themePackage, secondInfo.themeName) ? "using" : "apply";
                    ViewUtils.reportThemeStats(String.valueOf(secondInfo.label), action, mPolicyAgreed);
                    mSecondReportPending = false;
                }
            }

        } else {
            bindApplyButton(mApplyApusButton, mThemeInfos.get(0));
            if (report) {
                reportThemeChosen(mThemeInfos.get(0));
            }

            TextView more = mApplyProButton;
            ResourceHelper moreRes = ResourceHelper.from(getApplication());
            more.setText(moreRes.resources
                    .getIdentifier("global_more", "string", moreRes.packageName));
            more.setBackgroundDrawable(applyBackground);
            more.setOnClickListener(this);
            more.setEnabled(true);
            more.setTextColor(getResources()
                    .getColor(mResHelper.resources.getIdentifier("white", "color", mResHelper.packageName)));
            more.setVisibility(View.VISIBLE);
            // onClick reads this tag to open the list dialog instead of applying a theme.
            more.setTag("more");
        }
        updateLayoutSizes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so installs, removals and applies made elsewhere show up on
        // the buttons.
        refreshThemes(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mFlashBg != null) {
            // Stops the flash animation whenever the screen is no longer visible;
            // onWindowFocusChanged restarts it.
            mFlashBg.cancelAnimation();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Loads the list here if no refresh has filled it yet. On focus gain, the flash background
        // is started with argument -1 only when no theme is installed.
        if (mThemeInfos == null) {
            mThemeInfos = themeManager.loadInstalledThemes(getApplicationContext());
        }
        boolean showNoThemeFlash = mThemeInfos == null || mThemeInfos.isEmpty();
        if (hasFocus && mFlashBg != null && showNoThemeFlash) {
            mFlashBg.startAnimation(-1);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Compares the event coordinates with the pager's rectangle on screen. A touch outside it
        // while the pager is visible clears mTouchEnabled and removes message 1 from the handler.
        // The event is always passed on, so normal touch handling still runs.
        mViewPager.getLocationOnScreen(mPagerLocation);
        int x = mPagerLocation[0];
        int y = mPagerLocation[1];

        if (mViewPager.getVisibility() == View.VISIBLE) {
            if (ev.getX() < x || ev.getX() > x + mViewPager.getWidth()
                    || ev.getY() < y || ev.getY() > y + mViewPager.getHeight()) {
                mTouchEnabled = false;
                mHandler.removeMessages(1);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The first press stops the flash animation, builds the back dialog once and reuses it
        // later, refreshes it and shows it. After mBackDialogShown is set, back presses go to the
        // default handling.
        if (!mBackDialogShown) {
            if (mFlashBg != null) {
                mFlashBg.cancelAnimation();
            }
            if (mBackDialog == null) {
                mBackDialog = new BackPressDialog(ThemeDetailActivity.this,
                        mResHelper.resources.getIdentifier(
                                "apus_themes", "drawable", mResHelper.packageName),
                        getString(mResHelper.resources.getIdentifier("theme_title",
                                "string", mResHelper.packageName)), getString(mResHelper.resources
                        .getIdentifier("tsuggest_download_apus",
                                "string", mResHelper.packageName)), mResHelper.resources.getIdentifier(
                        "later", "string", mResHelper.packageName), mResHelper.resources.getIdentifier(
                        "try_now", "string", mResHelper.packageName));
                mBackDialog.listener =
                        new BackDialogListener(ThemeDetailActivity.this);
                mBackDialog.setOnKeyListener(new BackKeyListener(
                        ThemeDetailActivity.this));
            }
            mBackDialog.refresh();
            ViewUtils.showDialog(mBackDialog);

            mBackDialogShown = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View clicked) {

        // Dispatches by view id, with every id resolved by name on each click. The two apply
        // buttons act on their tag: a ThemeInfo goes to applyLauncherTheme, download starts the
        // launcher install, and more opens a bottom list of the other themes. The other ids open
        // the store search, the privacy page or the settings screen, or record consent from the
        // guide.
        final int id = clicked.getId();
        final int applyApusId = mResHelper.resources
                .getIdentifier("apply_theme_apus", "id", mResHelper.packageName);
        final int applyProId = mResHelper.resources
                .getIdentifier("apply_theme_pro", "id", mResHelper.packageName);
        final int tvMoreId = mResHelper.resources
                .getIdentifier("tv_more", "id", mResHelper.packageName);
        final int setting = mResHelper.resources
                .getIdentifier("iv_setting", "id", mResHelper.packageName);
        final int policy = mResHelper.resources
                .getIdentifier("privacy", "id", mResHelper.packageName);
        final int guidePolicy = mResHelper.resources
                .getIdentifier("guide_fl_policy_parent", "id", mResHelper.packageName);

        if (id == applyApusId || id == applyProId) {
            if (clicked.getTag() instanceof ThemeManager.ThemeInfo) {
                ThemeManager.ThemeInfo themeInfo = (ThemeManager.ThemeInfo) clicked
                        .getTag();
                applyLauncherTheme(themeInfo);

            } else if (clicked.getTag() instanceof String) {
                if ("download".equals(clicked.getTag())) {
                    ensureLauncherInstalled();

                } else if ("more".equals(clicked.getTag())) {

                    // Reloads the list and drops its first entry, which is the theme shown on the
                    // first button, so the dialog lists only the rest. The field now holds the
                    // shortened list.
                    mThemeInfos = themeManager.loadInstalledThemes(getApplicationContext());
                    if (mThemeInfos == null || mThemeInfos.size() == 0) {
                        return;
                    }
                    mThemeInfos.remove(0);
                    // The dialog and its view are built once. Later taps only swap in a new
                    // adapter over the fresh list.
                    if (mMoreDialog == null) {
                        LayoutInflater lf = LayoutInflater.from(this);
                        mDialogView = lf.inflate(mResHelper.resources.getIdentifier(
                                "theme_list_window", "layout", mResHelper.packageName), null);
                        mThemeList = (RecyclerView) mDialogView.findViewById(
                                mResHelper.resources.getIdentifier("theme_list", "id", mResHelper.packageName));
                        mAdapter = new ThemeListAdapter(ThemeDetailActivity.this,
                                mThemeInfos, mPolicyAgreed);
                        mAdapter.listener = new UpgradeListener(ThemeDetailActivity.this,
                                mThemeInfos);

                        LinearLayoutManager manager = new LinearLayoutManager(ThemeDetailActivity.this);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        mThemeList.setLayoutManager(manager);
                        mThemeList.setAdapter(mAdapter);

                        ResourceHelper dialogRes = ResourceHelper.from(this);
                        mMoreDialog = new Dialog(this, dialogRes.resources
                                .getIdentifier("dialog", "style", dialogRes.packageName));
                        mMoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mMoreDialog.setContentView(mDialogView);
                        final WindowManager.LayoutParams params = mMoreDialog.getWindow()
                                .getAttributes();
                        mMoreDialog.getWindow().setWindowAnimations(mResHelper.resources
                                .getIdentifier("dialog_translate_anim", "style", mResHelper.packageName));
                        mMoreDialog.getWindow().setGravity(Gravity.BOTTOM);
                        mMoreDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);

                        // With more than four entries, the window height is capped at 46% of the
                        // screen, for example 883 pixels on a 1920-pixel screen. Otherwise the
                        // window wraps its content.
                        if (mThemeInfos.size() > 4) {
                            double height = getResources().getDisplayMetrics().heightPixels;
                            params.height = (int) (height * 0.46);
                            mMoreDialog.getWindow().setAttributes(params);
                        }
                    } else {
                        mAdapter = new ThemeListAdapter(ThemeDetailActivity.this, mThemeInfos, mPolicyAgreed);
                        mAdapter.listener = new UpgradeListener(ThemeDetailActivity.this, mThemeInfos);
                        mThemeList.setAdapter(mAdapter);
                    }
                    ViewUtils.showDialog(mMoreDialog);
                }
            }

        } else if (id == tvMoreId) {
            // First tries the store app's browser activity in a new task. If that start fails, the
            // same search URI goes to any ACTION_VIEW handler.
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=apus%20theme&c=apps"));
                myIntent        //谷歌商店链接
                        .setComponent(new ComponentName("com.android.vending",
                                "com.android.vending.AssetBrowserActivity"));//绑定组件
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=apus%20theme&c=apps"));
                startActivity(myIntent); // 跳转到系统自带浏览器，打开页面
            }

        } else if (id == policy) {
            // The privacy id opens the policy page through WebPageOpener.
            String policyUrl = "http://static.themes.example/theme/privacypolicy.html";
            WebPageOpener.open(ThemeDetailActivity.this, policyUrl);

        } else if (id == setting) {
            // Opens settings with the slide-in and slide-out animations, which must be set right
            // after startActivity to take effect.
            startActivity(new Intent(this, SettingActivity.class));
            overridePendingTransition(mResHelper.resources
                            .getIdentifier("window_translate_in_right", "anim", mResHelper.packageName),
                    mResHelper.resources
                            .getIdentifier("window_translate_out_left", "anim", mResHelper.packageName));

        } else if (id == guidePolicy) {
            // Records consent and broadcasts the agree action to this package only. It then stores
            // the current version code, so the version checks in onCreate and refreshThemes stop
            // resetting consent until the version code rises again.
            mPolicyAgreed = true;
            Analytics.setPrivacyConsent(ThemeDetailActivity.this, true);

            Intent intent = new Intent("action.fantasy.agree");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_type", (String) null);
            intent.putExtra("extra_europe", true);
            intent.putExtra("extra_user_intent", false);
            intent.putExtra("extra_old_user", true);
            if (!TextUtils.isEmpty(null)) {
                intent.putExtra("extra_dataid", (String) null);
            }
            getApplicationContext().sendBroadcast(intent);
            int versionCode = ViewUtils.getVersionCode(ThemeDetailActivity.this);
            SharedPreferences pf = getSharedPreferences("default", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pf.edit();
            editor.putInt("version", versionCode);
            editor.apply();
            // Swaps the guide for the apply group and refreshes with reporting on, since the
            // consent gate now passes.
            mGuideGroup.setVisibility(View.GONE);
            mApusGroup.setVisibility(View.VISIBLE);
            mSettingIcon.setVisibility(View.VISIBLE);
            refreshThemes(true);
        }
    }

    /**
     * Pager adapter with one page per item in mThemes. Each page is an inflated view whose image
     * comes from mImageLoader by position and whose click goes to ItemClickListener. The view
     * itself is the page key, so isViewFromObject is a plain identity check and destroyItem just
     * removes the view. Each page takes the full pager width.
     */
    public class ThemePagerAdapter extends PagerAdapterBase {

        @Override
        public Object instantiateItem(ViewGroup parentView, int position) {
            LayoutInflater inflater = ThemeDetailActivity.this.getLayoutInflater();
            // Inflated with attachToRoot false so that the page is added exactly once, below, and
            // then returned as its own key.
            View pagerView = inflater.inflate(
                    mResHelper.resources.getIdentifier("theme_detail_pager_item",
                            "layout", mResHelper.packageName), parentView,
                    false);

            ImageView imageView = (ImageView) pagerView.findViewById(
                    mResHelper.resources.getIdentifier("img", "id", mResHelper.packageName));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageLoader.display(position, imageView);

            // 设置item点击事件
            pagerView.setOnClickListener(new ItemClickListener(this, position));

            parentView.addView(pagerView);
            return pagerView;
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0F;
        }

        @Override
        public int getCount() {
            // Returns zero when mThemes is null, so the pager shows no pages.
            return mThemes == null ? 0 : mThemes.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
