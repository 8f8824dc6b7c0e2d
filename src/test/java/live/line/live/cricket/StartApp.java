package live.line.live.cricket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvirel.score.LiveScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the app under Robolectric on the score API at Connect.baseUrl (the stand-in of
 * stubs/, see README.md) for the match that -DdataPath names, and prints the id and text of each
 * TextView that the screen shows, header and commentary rows, and the last toast.
 * Run: mvn -q test -Dtest=StartApp -DdataPath=30001
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LiveScoreFragment fragment = LiveScoreFragmentTest.launch(System.getProperty("dataPath"));
        LiveScoreFragmentTest.waitFor(() -> !fragment.swipeRefresh.isRefreshing());
        long lookUpsDone = System.currentTimeMillis() + 1000;
        LiveScoreFragmentTest.waitFor(() -> System.currentTimeMillis() > lookUpsDone);
        print(fragment.requireActivity().getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && view.getId() != View.NO_ID && ((TextView) view).length() > 0)
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
