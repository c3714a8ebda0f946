package ticker;

import android.widget.TextSwitcher;

import galrevio.futureapps.com.galrevio.HomeScreen;

import java.util.List;

/**
 * Shows the screen's next news line every 5 s. HomeScreen.pageIndex is the index of the line to
 * show next; after the last line the ticker starts over.
 */
public class NewsTickerRunnable implements Runnable {
    public final HomeScreen screen;
    public final List<String> news;
    public final TextSwitcher switcher;

    public NewsTickerRunnable(HomeScreen screen, List<String> news, TextSwitcher switcher) {
        this.screen = screen;
        this.news = news;
        this.switcher = switcher;
    }

    public void run() {
        if (screen.pageIndex >= news.size()) {
            screen.pageIndex = 0;
        }
        switcher.setText(news.get(screen.pageIndex));
        screen.pageIndex++;
        screen.handler.postDelayed(this, 5000);
    }
}
