/*
 * Builds the home screen, keeps a launch counter and decides what the back key does. Each onCreate
 * adds one to the open count stored in the app's private preferences. It then fills the option
 * grid, starts a headline ticker on the shared handler and wires the more menu. Until the consent
 * flag for this activity is set, it also shows a consent dialog at the bottom of the screen.
 * onBackPressed reads that same count, and on the counts listed in DialogFactory.steps it may
 * start the in-app review flow or a rating dialog instead of leaving. onDestroy clears the handler
 * so that no queued ticker step outlives the activity.
 */
package galrevio.futureapps.com.galrevio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import common.AnalyticsHolder;

import detector.BaseActivity;

import ticker.NewsTickerRunnable;

import app.home.AppUtils;
import app.home.DialogFactory;
import app.home.DismissThenOptionalClickListener;
import app.home.DismissThenRunClickListener;
import app.home.HideInfoOnStartClickListener;
import app.home.HomeOption;
import app.home.HomeOptionsAdapter;
import app.home.PlayCoreConfirmListener;
import app.home.PreferenceHelper;
import app.home.RatingChangeListener;
import app.home.RatingSubmitClickListener;
import app.home.ScreenCancelListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home activity: a grid of detector options, a rotating news ticker, a one-time consent dialog and
 * a back-press rating prompt. It also handles the items of its more menu.
 */
public class HomeScreen extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    public static final int defaultPosition=0;
    public int pageIndex=1;
    public AnalyticsHolder analytics;
    /**
     * Created together with the activity, so it posts to the looper of the thread that built it.
     * The ticker is queued here, and onDestroy empties the whole queue.
     */
    public final Handler handler = new Handler();


    @Override
    public void onBackPressed() {
        Long[] steps = DialogFactory.steps;
        // This count includes the current launch, because onCreate raises it before back can be
        // pressed.
        Long count  = PreferenceHelper.getAppOpenCount(HomeScreen.this);

        SharedPreferences prefs = getSharedPreferences("futureapps", MODE_PRIVATE);
        Boolean isRated  = prefs.getBoolean("RATING",false);
        // contains compares with equals, so a boxed Long in steps matches the count by value. A
        // count that is not in steps skips both prompts and goes straight to saveLastScan.
        if(Arrays.asList(steps).contains(count)) {
            // These comparisons unbox the count. They are reached only for counts that steps also
            // holds, so a count of 10 that is missing from steps never opens the review flow.
            if(count==10||count==15||count==30||count==50){
                // Launch the in-app review flow on these open counts
                ReviewManager reviewManager = ReviewManagerFactory.create(getApplicationContext());
                // The result listener gets both the review manager and this activity. Whatever
                // follows the flow is decided there, not here.
                final PlayCoreConfirmListener playCoreConfirmListener=new PlayCoreConfirmListener(reviewManager, HomeScreen.this);
                reviewManager.requestReviewFlow().addOnCompleteListener(playCoreConfirmListener);
                return;
            }else if(!isRated){
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                builder.setTitle("");
                View view = inflater.inflate(R.layout.messagebox_rating, null);
                builder.setView(view);
                final AlertDialog messageDialog = builder.create();
                TextView message = (TextView) view.findViewById(R.id.message);
                ImageView back = (ImageView) view.findViewById(R.id.back);
                TextView love=(TextView) view.findViewById(R.id.love);
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                // The back arrow and a dialog cancel, from the back key or a tap outside, both go
                // to listeners that also receive this activity. What follows them is decided
                // inside those classes.
                back.setOnClickListener(new DismissThenOptionalClickListener(messageDialog,HomeScreen.this));
                ScreenCancelListener cancelListener= new ScreenCancelListener(HomeScreen.this);
                messageDialog.setOnCancelListener(cancelListener);
                // The submit text starts hidden. RatingChangeListener holds it, and
                // RatingSubmitClickListener is given the bar to read when the text is tapped.
                love.setVisibility(View.INVISIBLE);
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(love));
                love.setOnClickListener(new RatingSubmitClickListener(messageDialog,ratingBar,HomeScreen.this));
                message.setText(getResources().getString(R.string.ratingMessageText));
                // Any exception while styling the window is ignored, so the dialog is still shown,
                // possibly without the bottom placement or the animation.
                try {
                    messageDialog.getWindow().setGravity(Gravity.BOTTOM);
                    messageDialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
                    messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }catch (Exception e){
                }
                messageDialog.show();
                return;
            }
        }
        // Reached for unlisted counts and for listed counts once the app is rated. It is never
        // reached after a dialog or the review flow has started.
        saveLastScan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        SharedPreferences.Editor editor = getSharedPreferences("futureapps", MODE_PRIVATE).edit();
        // commit writes synchronously, so the raised count is stored before the rest of the screen
        // is built. For example, if the helper returns 9, then 10 is written.
        editor.putLong("App_Open_Count", PreferenceHelper.getAppOpenCount(HomeScreen.this)+1);
        editor.commit();
        analytics=new AnalyticsHolder(HomeScreen.this);
        GridView gridview = (GridView) findViewById(R.id.gridView);
        // Each option carries a position, an icon, a label and a target screen class. For entries
        // with a null class, HomeOptionsAdapter decides what a tap does.
        ArrayList<HomeOption> options=new ArrayList<>();
        options.add(new HomeOption(0, R.drawable.round_insights_black_48dp,getResources().getString(R.string.detectWiredCamera), DetectWiredCameraScreen.class));
        options.add(new HomeOption(1, R.drawable.round_settings_remote_black_48dp,getResources().getString(R.string.detectInfraredCamera), DetectInfraredCameraScreen.class));
        options.add(new HomeOption(2, R.drawable.round_wifi_black_48dp, getResources().getString(R.string.detectwirelessCamera), null));
        options.add(new HomeOption(3, R.drawable.round_center_focus_strong_black_48dp, getResources().getString(R.string.lenseDetector), null));
        options.add(new HomeOption(4, R.drawable.round_emoji_objects_black_48dp, getResources().getString(R.string.tipsTricks), null));
        options.add(new HomeOption(5, R.drawable.outline_attribution_black_48, getResources().getString(R.string.hidden_cam_in_news), null));
        options.add(new HomeOption(6, R.drawable.round_insert_emoticon_black_48dp, getResources().getString(R.string.tellStory), TellYourStoryScreen.class));
        options.add(new HomeOption(7, R.drawable.outline_help_outline_black_48, getResources().getString(R.string.help), null));
        HomeOptionsAdapter optionsAdapter = new HomeOptionsAdapter(this, options,analytics,HomeScreen.this);
        gridview.setAdapter(optionsAdapter);
        TextSwitcher news_switcher=(TextSwitcher) findViewById(R.id.news);
        news_switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(HomeScreen.this, "https://youtu.be/iv2z6JxFXIQ");
            }
        });
        // The incoming headline slides 1500 px in from the right to its place, and the outgoing
        // one moves 1500 px to the left. Each takes 500 ms and eases at both ends.
        Animation trans_in=new TranslateAnimation(1500,0,0,0);
        trans_in.setDuration(500);
        trans_in.setInterpolator(new AccelerateDecelerateInterpolator());
        Animation trans_out=new TranslateAnimation(0,-1500,0,0);
        trans_out.setDuration(500);
        trans_out.setInterpolator(new AccelerateDecelerateInterpolator());
        news_switcher.setInAnimation(trans_in);
        news_switcher.setOutAnimation(trans_out);
        ArrayList<String> news=new ArrayList<>();
        news.add(getResources().getString(R.string.news_1));
        news.add(getResources().getString(R.string.news_2));
        news.add(getResources().getString(R.string.news_3));
        // The runnable gets the activity, the headlines and the switcher. Its first run is queued
        // 5 s after creation on the shared handler, which onDestroy later empties.
        NewsTickerRunnable newsTickerRunnable=new NewsTickerRunnable(HomeScreen.this,news,news_switcher);
        handler.postDelayed(newsTickerRunnable, 5000);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        // Returning false tells the bottom bar not to show the tapped item as selected, and
        // nothing else happens on a tap.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return false;
            }
        });
        final ImageView moreMenu=(ImageView)findViewById(R.id.more_menu);
        // Returning true for every event consumes the whole gesture. The popup opens only on
        // ACTION_UP, so one tap shows one menu.
        moreMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PopupMenu popup = new PopupMenu(HomeScreen.this,moreMenu);
                    popup.getMenuInflater().inflate(R.menu.menu,popup.getMenu());
                    // Menu clicks come back to onMenuItemClick on this activity.
                    popup.setOnMenuItemClickListener(HomeScreen.this);
                    popup.show();
                }
                return true;
            }
        });
        String title=getResources().getString(R.string.user_consent_title);
        String message=getResources().getString(R.string.user_consent_message);
        SharedPreferences prefs = getSharedPreferences("futureapps", MODE_PRIVATE);
        // The consent flag is keyed by this activity's local class name and defaults to false. The
        // dialog therefore shows on each launch until that key is stored as true.
        Boolean isInfoHidden  = prefs.getBoolean(getLocalClassName(),false);
        if(!isInfoHidden){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            builder.setTitle("");
            View view = inflater.inflate(R.layout.messagebox_disclaimer, null);
            builder.setView(view);
            final AlertDialog messageDialog = builder.create();
            TextView message_view = (TextView) view.findViewById(R.id.message);
            TextView message_title = (TextView) view.findViewById(R.id.title);
            TextView back = (TextView) view.findViewById(R.id.back);
            TextView agree = (TextView) view.findViewById(R.id.agree);
            back.setOnClickListener(new DismissThenRunClickListener(messageDialog,HomeScreen.this));
            // Not cancelable, so neither the back key nor an outside tap dismisses it. The dialog
            // is left through its back and agree listeners.
            messageDialog.setCancelable(false);
            agree.setOnClickListener(new HideInfoOnStartClickListener(HomeScreen.this,messageDialog));
            message_title.setText(title);
            message_view.setText(message);
            messageDialog.getWindow().setGravity(Gravity.BOTTOM);
            messageDialog.getWindow().setWindowAnimations(R.style.MessageAnimation);
            messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            messageDialog.show();
            return;
        }

    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable and message, including the queued ticker
        // step that refers to this activity and its switcher.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // Returns true for each handled item and false for any other id, so unknown items are not
        // consumed here.
        switch (itemId) {
            case R.id.email:
                AppUtils.sendFeedbackEmail(this);
                return true;
            case R.id.website:
                AppUtils.openUrl(this,getResources().getString(R.string.website_link));
                return true;
            case R.id.privacy:
                AppUtils.openUrl(this, getResources().getString(R.string.privacy_policy_link));
                return true;
            case R.id.premium:
                // The premium item passes a store page address to the message dialog along with
                // its title and text.
                DialogFactory.showMessageDialog(this,getResources().getString(R.string.get_premium_title),
                        getResources().getString(R.string.get_premium_message),"https://play.google.com/store/apps/details?id=galrevio.futureapps.com.hiddencamdetectoradsfree");
                return true;
            case R.id.theme:
                DialogFactory.showThemeDialog(this);
                return true;
            case R.id.language:
                DialogFactory.showLanguageDialog(this);
                return true;
            default:
                return false;
        }
    }
}
