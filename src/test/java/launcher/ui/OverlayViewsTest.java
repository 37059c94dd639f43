/*
 * Robolectric tests for the overlay views that OverlayService shows through the window manager.
 * They cover the default-launcher prompt, the setup-step card, a floating notification with the
 * control center, the permission help, prompt dialogs, the sale banner, the circle indicator and
 * two container views. Before each test a service controller is created and overlay permission is
 * granted. deliver() passes queued started-service intents to the service by hand. Shown views are
 * read from the shadow window manager, so a test can check whether an overlay was added or
 * removed.
 */
package launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.TestApps;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.tmp.ActivitySetDefaultLauncher;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import state.LauncherState;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewsTest {
    private final Application app = Application.getInstance();
    /**
     * The home intent; tests add or remove another app's resolve info for it to control which home
     * looks like the default.
     */
    private final Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    /**
     * Controller for the one service instance that deliver() and the tests' show calls go through.
     */
    private ServiceController<OverlayService> service;

    @Before
    public void startService() {
        // Created only, not started: commands reach the service through deliver().
        service = Robolectric.buildService(OverlayService.class).create();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Plays the system's part: hands each started intent to the service. */
    private void deliver() {
        // Loops until the shadow's queue is empty, so intents started while handling earlier ones
        // are delivered too.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private List<View> overlays() {
        // Views currently added to the window manager, as recorded by its Robolectric shadow.
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private long prompts() {
        // Counting prompts rather than checking for one makes a duplicated prompt show up as 2.
        return overlays().stream().filter(view -> view instanceof DefaultLauncherPromptView).count();
    }

    /**
     * With true, adds a resolve info for another package's home activity; with false, removes that
     * package's entries again.
     */
    private void otherHomeIsDefault(boolean other) {
        if (other) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.other.home";
            info.activityInfo.name = "com.other.home.Home";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(homeIntent, info);
        } else {
            shadowOf(app.getPackageManager()).removeResolveInfosForIntent(homeIntent, "com.other.home");
        }
    }

    private boolean storedDefault() {
        // An absent key reads as true.
        return app.getSharedPreferences("settings", 0).getBoolean("default_launcher", true);
    }

    @Test
    public void homePromptsToBecomeTheDefaultAndStoresTheAnswer() {
        // Without overlay permission Home shows no prompt; with it, two Home launches still yield
        // one prompt.
        otherHomeIsDefault(true);
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildActivity(Home.class).setup();
        deliver();
        assertEquals(0, prompts());
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(Home.class).setup();
        Robolectric.buildActivity(Home.class).setup();
        deliver();
        assertEquals(1, prompts());
        DefaultLauncherPromptView prompt = (DefaultLauncherPromptView) overlays().get(overlays().size() - 1);
        assertEquals("Make Launcher 2022 your default home app?", ((TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());

        // A tap on the prompt's content area starts no service.
        prompt.findViewById(R.id.content).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        // While another home is the default, Set default stores false and opens
        // ActivitySetDefaultLauncher.
        prompt.findViewById(R.id.btnSetDefault).performClick();
        assertFalse(storedDefault());
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, ActivitySetDefaultLauncher.class), request.getComponent());

        // That activity sends the role request action, starts an activity for result with a
        // non-negative request code and finishes itself.
        ActivitySetDefaultLauncher activity = Robolectric.buildActivity(ActivitySetDefaultLauncher.class, request).setup().get();
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().requestCode >= 0);
        assertTrue(activity.isFinishing());
        // Once no other home resolves, the same button stores true and starts no activity.
        otherHomeIsDefault(false);
        prompt.findViewById(R.id.btnSetDefault).performClick();
        assertTrue(storedDefault());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A tap outside sends a service intent that removes the prompt. Built without an intent,
        // ActivitySetDefaultLauncher finishes at once and the stored answer stays true.
        prompt.findViewById(R.id.viewOutside).performClick();
        deliver();
        assertFalse(overlays().contains(prompt));
        assertTrue(Robolectric.buildActivity(ActivitySetDefaultLauncher.class).setup().get().isFinishing());
        assertTrue(storedDefault());
    }

    @Test
    public void setupStepCardShowsEachOptionAndATapRemovesIt() {
        // Options 1, 2 and 3 each rewrite the step texts; option 2 has two steps, so step 3 is
        // hidden.
        DefaultSetupStepView card = new DefaultSetupStepView(app);
        card.setUp(1);
        assertEquals("2. Choose Launcher 2022", ((TextView) card.findViewById(R.id.step2)).getText().toString());
        assertEquals("3. Tap Always", ((TextView) card.findViewById(R.id.step3)).getText().toString());
        card.setUp(2);
        assertEquals("1. Choose Launcher 2022 in the list", ((TextView) card.findViewById(R.id.step1)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.step3).getVisibility());
        card.setUp(3);
        assertEquals("2. Turn on Launcher 2022", ((TextView) card.findViewById(R.id.step2)).getText().toString());
        assertEquals("3. Tap Allow", ((TextView) card.findViewById(R.id.step3)).getText().toString());

        // A tap on the shown card sends a service request that removes it, leaving no overlays.
        service.get().show(card);
        card.performClick();
        deliver();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void floatingNotificationLaunchesItsIntentOnceAndDismissesTheControlCenter() {
        // An installed app gives a real launch intent to use as the pending intent below.
        TestApps.install(app, "com.example.mail", "Mail", 7);
        FloatingNotificationView notification = new FloatingNotificationView(app);
        notification.setContent(android.R.drawable.ic_dialog_email, "Mail", "2 new messages");
        assertEquals("2 new messages", ((TextView) notification.findViewById(R.id.content)).getText().toString());
        service.get().show(notification);
        // The control center is shown and stored as the service's current one so that the
        // notification tap can close it.
        OverlayService.ControlCenter controlCenter = new OverlayService.ControlCenter(app);
        service.get().controlCenter = controlCenter;
        service.get().show(controlCenter);

        // pendingIntent is static, so it is set on the class and read by the tap.
        FloatingNotificationView.pendingIntent = app.getPackageManager().getLaunchIntentForPackage("com.example.mail");
        View item = notification.findViewById(R.id.floating_view_notification_item);
        // The first tap starts the app and clears the service's controlCenter; a second tap starts
        // nothing, so the intent fires once. Delivering the queued service intents then removes
        // both overlays.
        item.performClick();
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getPackage());
        assertNull(service.get().controlCenter);
        item.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        deliver();
        assertTrue(overlays().isEmpty());

        // An intent that no activity handles starts nothing, and the tap does not throw.
        FloatingNotificationView.pendingIntent = new Intent("no.such.ACTION");
        item.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        FloatingNotificationView.pendingIntent = app.getPackageManager().getLaunchIntentForPackage("com.example.mail");
        // A tap on the view itself, rather than its item, clears pendingIntent without starting
        // it.
        notification.performClick();
        assertNull(FloatingNotificationView.pendingIntent);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void permissionHelpGoesOnTapOrAfterFiveSeconds() {
        // A tap removes the shown help at once.
        PermissionHelpView help = new PermissionHelpView(app);
        help.show();
        assertTrue(overlays().contains(help));
        help.performClick();
        assertFalse(overlays().contains(help));

        PermissionHelpView timed = new PermissionHelpView(app);
        timed.show();
        // Without a tap the help is still there at 4.9 s and is removed and GONE by 5.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(overlays().contains(timed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(overlays().contains(timed));
        assertEquals(View.GONE, timed.getVisibility());
    }

    @Test
    public void promptDialogCallsItsListenerForEachButton() {
        List<String> clicks = new ArrayList<>();
        DialogActionListener listener = new DialogActionListener() {
            public void onPrimaryClick() { clicks.add("primary"); }
            public void onSecondaryClick() { clicks.add("secondary"); }
            public void onTertiaryClick() { clicks.add("tertiary"); }
        };
        // The constructor's count decides the buttons: with 2 the tertiary button is hidden and
        // its tap reaches no listener, so tertiary is recorded once, from the dialog built with 3.
        PromptDialogView two = new PromptDialogView(app, 2);
        two.setDialogTextListener(listener);
        two.setTexts("Remove?", "The app leaves the home screen");
        two.findViewById(R.id.tvPrimary).performClick();
        two.findViewById(R.id.tvSecondary).performClick();
        two.findViewById(R.id.tvTertiary).performClick();
        assertEquals(View.GONE, two.findViewById(R.id.tvTertiary).getVisibility());

        PromptDialogView three = new PromptDialogView(app, 3);
        three.setDialogTextListener(listener);
        three.findViewById(R.id.tvTertiary).performClick();
        assertEquals(List.of("primary", "secondary", "tertiary"), clicks);
    }

    /** The banner pulses for as long as it shows, so the looper is never idle: run a few frames. */
    private static void runFrames(int count) {
        // Each call runs the next queued task, moving the clock forward to it if it is not yet
        // due.
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void saleBannerPulsesExpandsThenRemovesTheOverlays() {
        SaleBannerView banner = new SaleBannerView(app);
        service.get().show(banner);
        // After 30 tasks the pulse icon is scaled up while the button is still at normal scale.
        runFrames(30);
        assertTrue(banner.findViewById(R.id.pulseIcon).getScaleX() > 1f);
        assertEquals(1f, banner.findViewById(R.id.button).getScaleX(), 0f);

        // The first tap expands the banner and changes its label without sending a service
        // request; the second sends one that removes every overlay.
        banner.performClick();
        runFrames(40);
        assertEquals(app.getString(R.string.floating_help_center_ext_acc_cc), ((TextView) banner.findViewById(R.id.label)).getText().toString());
        assertNull(shadowOf(app).getNextStartedService());
        banner.performClick();
        runFrames(40);
        deliver();
        assertTrue(overlays().isEmpty());
    }

    private static int drawnColor(CircleIndicatorView indicator) {
        // Lays the indicator out at 76×76 px and draws it into a canvas that records the paint
        // colour of the last circle drawn. It then detaches the view so the next call can add it
        // to a new parent.
        FrameLayout parent = new FrameLayout(indicator.getContext());
        parent.addView(indicator, 76, 76);
        parent.measure(View.MeasureSpec.makeMeasureSpec(76, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(76, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 76, 76);
        int[] color = new int[1];
        parent.draw(new Canvas(Bitmap.createBitmap(76, 76, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                color[0] = paint.getColor();
            }
        });
        parent.removeView(indicator);
        return color[0];
    }

    @Test
    public void circleIndicatorColoursByModeAndTheme() {
        CircleIndicatorView indicator = new CircleIndicatorView(app);
        // The test changes the shared theme object and LauncherState.mode, and sets both back to 0
        // at the end.
        IconPackManager.ControlCenterTheme theme = IconPackManager.get().themeConfig.cc;
        // Style 0 draws the theme's icon colour, style 1 draws white, highlighted draws red, and
        // mode 2 draws red even when not highlighted.
        assertEquals(theme.getIcon_color(), drawnColor(indicator));
        theme.icon_style = 1;
        assertEquals(Color.WHITE, drawnColor(indicator));
        indicator.highlighted = true;
        assertEquals(Color.RED, drawnColor(indicator));
        indicator.highlighted = false;
        LauncherState.mode = 2;
        assertEquals(Color.RED, drawnColor(indicator));
        LauncherState.mode = 0;
        theme.icon_style = 0;
    }

    @Test
    public void widgetHostViewHandsTouchesToItsListener() {
        // The host's own listener sees each event first: when it returns false the child still
        // gets the down event, and when it returns true the child gets nothing.
        TouchInterceptHostView host = new TouchInterceptHostView(app);
        List<String> touched = new ArrayList<>();
        View child = new View(app);
        child.setOnTouchListener((v, e) -> e.getAction() == MotionEvent.ACTION_DOWN && touched.add("child"));
        host.addView(child, new FrameLayout.LayoutParams(100, 100));
        host.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 100, 100);
        // An array lets the lambda read a value that is changed after the lambda is made.
        boolean[] take = {false};
        host.setOnTouchListener((v, e) -> touched.add("host") && take[0]);
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 50, 0);
        host.dispatchTouchEvent(down);
        take[0] = true;
        host.dispatchTouchEvent(down);
        assertEquals(List.of("host", "child", "host"), touched);
    }

    @Test
    public void contentAndDemoViewsFillTheirParent() {
        // Each of the two views creates one child that takes the full exact 300×500 measure.
        for (ViewGroup view : new ViewGroup[]{new BindingContentView(app), new DemoTransformerView(app)}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            assertEquals(1, view.getChildCount());
            assertEquals(500, view.getChildAt(0).getMeasuredHeight());
            assertEquals(300, view.getChildAt(0).getMeasuredWidth());
        }
    }
}
