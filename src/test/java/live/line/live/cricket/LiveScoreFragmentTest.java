/*
 * Robolectric tests that launch MainActivity against an in-process HTTP server and check what the
 * real LiveScoreFragment shows. Before each test the server starts on a free port and
 * Connect.baseUrl points at it. For each path it serves the answers map's entry if there is one,
 * else the file under stubs/api, else 404 with no body. Requests answer on the main looper, so
 * tests poll with waitFor, which idles that looper. The hits map counts requests per path, and the
 * gate latch holds matching requests until a test releases them.
 */
package live.line.live.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.telvirel.score.MatchScoreResponse;
import com.telvirel.score.CommentaryResponse;
import com.telvirel.score.LiveScoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import live.line.live.cricket.app.activities.MainActivity;
import live.line.live.cricket.app.activities.PlayerProfileActivity;
import live.line.live.cricket.utils.Connect;

/**
 * The app's features and the rules they rest on, through MainActivity and the real
 * fragment, ApiRequest and Connect, on a local server that serves the files of stubs/api unless a
 * test gives another answer for a path.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreFragmentTest {

    private HttpServer server;
    /** Answers that stand for a path's file, as "status body", e.g. "404 ". */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Requests counted per path, without the leading slash, so tests can wait for a fetch or
     * assert how often one happened.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /**
     * When set, every request whose path ends in "commentary" blocks on this latch; that matches
     * the mini-commentary path too. It is volatile because server threads read it while the test
     * thread sets it.
     */
    private volatile CountDownLatch gate;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool of threads lets player look-ups and pictures still be served while a commentary
        // request waits on the gate.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // Drops the leading slash so that, e.g., "/30001/commentary" becomes
            // "30001/commentary", the key used by answers, hits and stubs/api.
            String path = exchange.getRequestURI().getPath().substring(1);
            // Counted before any wait on the gate, so a test can see that a held request has
            // arrived.
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            if (gate != null && path.endsWith("commentary"))
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag and goes on to answer instead of dropping the
                    // exchange.
                    Thread.currentThread().interrupt();
                }
            Path file = Paths.get("stubs/api", path);
            String answer = answers.get(path);
            // An answer is "status body": its first three characters are the status and everything
            // after the space is the body, so "404 " gives an empty body. Without an answer, a
            // file with bytes is served with 200, and a missing or empty file gets 404.
            byte[] body = answer != null ? answer.substring(4).getBytes(StandardCharsets.UTF_8)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A length of -1 tells HttpServer that no body follows, which an empty body needs;
            // otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(answer != null ? Integer.parseInt(answer.substring(0, 3))
                    : body.length > 0 ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // baseUrl is static, so it is set again for each test's new port; every URL the app builds
        // through Connect then reaches this server.
        Connect.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for exchanges still open.
        server.stop(0);
    }

    /**
     * Polls the main looper, as the app's requests answer on it, until the condition holds. Its clock
     * follows real time, as Picasso delivers its pictures after a short delay.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass moves the looper's clock 20 ms and also sleeps 20 ms of real time; after 10
        // seconds of wall time without the condition holding, the test fails.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the launcher for the match that dataPath names, as its intent does, and returns its fragment. */
    static LiveScoreFragment launch(String dataPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("dataPath", dataPath);
        // setup() takes the activity through create, start and resume, so the fragment transaction
        // made in onCreate has run before the fragment list is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // MainActivity adds only this fragment, hence index 0.
        return (LiveScoreFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Zero for a path the server never saw.
     */
    private int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Shows a mini-commentary answer as the fragment's response handler does. */
    private static void show(LiveScoreFragment fragment, String json) {
        // Skips the network entirely, so a test can show header states that the stub files do not
        // hold.
        fragment.matchResponse = new Gson().fromJson(json, MatchScoreResponse.class);
        fragment.setDatas();
    }

    /**
     * Gson reads the single-quoted JSON used throughout these tests, and turns the numeric mom ids
     * into the strings that List<String> holds. The two batting innings are shown joined by "&".
     */
    private static final String COMPLETE = "{'headerObject': {'state': 'complete', 'status': 'Rivertown won by 10 runs',"
            + " 'mom': [101, 201], 'momNames': ['Asif Khan', 'Mark Lee']},"
            + " 'bat_team': {'id': '1', 'name': 'Rivertown', 'innings': [{'score': '250', 'wkts': '10', 'overs': '80.2'},"
            + " {'score': '120', 'wkts': '3', 'overs': '40'}]},"
            + " 'bow_team': {'id': '2', 'name': 'Hillside', 'innings': [{'score': '198', 'wkts': '10', 'overs': '70'}]}}";

    /**
     * getChildAt counts laid-out child views, so a position matches an adapter position only while
     * the list sits at its top.
     */
    private static TextView row(LiveScoreFragment fragment, int position, int id) {
        return fragment.recyclerView.getChildAt(position).findViewById(id);
    }

    private static int icon(LiveScoreFragment fragment, int position) {
        ImageView icon = fragment.recyclerView.getChildAt(position).findViewById(R.id.event_img);
        // Gives the resource id the icon's drawable came from, or 0 when the icon is not visible,
        // so a single int covers both cases.
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Drags from the top of the screen down and lets go, as a person pulls to refresh. */
    private static void pull(ViewGroup view) throws Exception {
        long time = SystemClock.uptimeMillis();
        // The drag starts near the top at y 10 and moves down in steps of 50 to y 1000, a long
        // pull.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50)
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
        // The spinner (the layout's last child) calls the refresh listener in View.onAnimationEnd,
        // which a drawn frame calls and Robolectric's animations don't: end it as that frame would.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected, so reflection must open it before the call.
        animationEnd.setAccessible(true);
        animationEnd.invoke(view.getChildAt(view.getChildCount() - 1));
    }

    /** The player profile that the last tap opened: its title and player id. */
    private static String opened() {
        // Removes the intent from the started-activity queue, so successive calls check successive
        // taps in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerProfileActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("title") + " " + intent.getStringExtra("playerId");
    }

    @Test
    public void startShowsTheSpinnerUntilTheCommentaryArrives() throws Exception {
        CountDownLatch commentaryHeld = new CountDownLatch(1);
        // Holds the score and the commentary requests alike, since both paths end in "commentary".
        gate = commentaryHeld;
        LiveScoreFragment fragment = launch("30001");
        // Both requests have reached the server and are waiting on the gate.
        waitFor(() -> hits("30001/mini-commentary") == 1 && hits("30001/commentary") == 1);
        // Runs all pending main-thread work, so the spinner state reflects everything that
        // happened before any answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.swipeRefresh.isRefreshing());

        commentaryHeld.countDown();
        waitFor(() -> !fragment.swipeRefresh.isRefreshing());
        // Once loaded, neither the progress bar nor the not-started layout remains.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(View.GONE, fragment.matchNotStartLayout.getVisibility());
    }

    @Test
    public void liveHeaderShowsScoreBatsmenAndBowler() throws Exception {
        LiveScoreFragment fragment = launch("30001");
        // The bowler's economy is the last figure of the live header, so its text means the header
        // has been filled.
        waitFor(() -> fragment.bowlerEconomy.length() > 0);
        assertEquals(View.VISIBLE, fragment.teamNamesLayout.getVisibility());
        assertEquals("Hillside 2nd inn 98/3 (12.1) Hillside need 62 runs in 47 balls 8.05 7.91 42(30) OVS LEFT 7.5",
                String.join(" ", text(fragment.battingTeamName), text(fragment.inningsText), text(fragment.scoreText),
                        text(fragment.oversText), text(fragment.statusTeamName), text(fragment.crrValue),
                        text(fragment.rrrValue), text(fragment.partnershipText), text(fragment.oversLeftLabel),
                        text(fragment.oversLeftValue)));
        assertEquals(View.VISIBLE, fragment.crrLabel.getVisibility());
        assertEquals(View.VISIBLE, fragment.rrrLabel.getVisibility());
        // Strike rate is runs per 100 balls, rounded to one decimal: 34 off 22 gives 154.5 and 12
        // off 9 gives 133.3. Economy counts 3.1 overs as 19 balls, so 31 runs give 31*6/19 ≈ 9.8
        // rather than 31/3.1 = 10.0.
        assertEquals("A Khan 34 22 3 1 154.5 | R Das 12 9 1 0 133.3 | M Lee 3.1 0 31 1 9.8",
                String.join(" ", text(fragment.batsman1Name), text(fragment.batsman1Runs), text(fragment.batsman1Balls),
                        text(fragment.batsman1Fours), text(fragment.batsman1Sixes), text(fragment.batsman1StrikeRate), "|",
                        text(fragment.batsman2Name), text(fragment.batsman2Runs), text(fragment.batsman2Balls),
                        text(fragment.batsman2Fours), text(fragment.batsman2Sixes), text(fragment.batsman2StrikeRate), "|",
                        text(fragment.bowlerName), text(fragment.bowlerOvers), text(fragment.bowlerMaidens),
                        text(fragment.bowlerRuns), text(fragment.bowlerWickets), text(fragment.bowlerEconomy)));
        // Only the first batsman's star is expected to show.
        assertEquals(View.VISIBLE, fragment.batsman1Star.getVisibility());
        assertEquals(View.GONE, fragment.batsman2Star.getVisibility());
    }

    @Test
    public void resultHeaderShowsBothTeamsAndTheMenOfTheMatch() throws Exception {
        // Overrides the stub so the launch shows a finished match.
        answers.put("30001/mini-commentary", "200 " + COMPLETE);
        LiveScoreFragment fragment = launch("30001");
        // Both pictures load through Picasso from the images path, after the text has already been
        // set.
        waitFor(() -> fragment.momImage1.getDrawable() != null && fragment.momImage2.getDrawable() != null);
        assertEquals(View.VISIBLE, fragment.completeLayout.getVisibility());
        // The first team's two innings are joined with "&" and no space.
        assertEquals("Rivertown 250/10 (80.2)&120/3 (40) Hillside 198/10 (70) Rivertown won by 10 runs",
                String.join(" ", text(fragment.teamName1), text(fragment.teamRuns1), text(fragment.teamName2),
                        text(fragment.teamRuns2), text(fragment.matchStatus)));
        assertEquals(View.VISIBLE, fragment.momLayout1.getVisibility());
        assertEquals(View.VISIBLE, fragment.momLayout2.getVisibility());
        assertEquals("Asif Khan Mark Lee", text(fragment.momName1) + " " + text(fragment.momName2));
        // The live mini score is hidden once a match is complete.
        assertEquals(View.GONE, fragment.miniScoreLayout.getVisibility());
    }

    @Test
    public void abandonedHeaderShowsTheStatus() throws Exception {
        answers.put("30001/mini-commentary", "200 {'headerObject': {'state': 'abandon', 'status': 'Match abandoned due to rain'}}");
        LiveScoreFragment fragment = launch("30001");
        waitFor(() -> fragment.adobStatus.length() > 0);
        assertEquals(View.VISIBLE, fragment.adobLayout.getVisibility());
        assertEquals("Match abandoned due to rain", text(fragment.adobStatus));
        // The status text of an abandoned match is expected in white.
        assertEquals(Color.WHITE, fragment.adobStatus.getCurrentTextColor());
        assertEquals(View.GONE, fragment.miniScoreLayout.getVisibility());
    }

    @Test
    public void previewHeaderShowsTheStartTimeAndTheTimeLeft() throws Exception {
        // DateFormatter formats in the default zone, so this fixes the expected start-time text to
        // one zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        answers.put("30001/mini-commentary", "200 {'headerObject': {'state': 'preview', 'start_time': '1594694400', 'timeDiff': '5:30'}}");
        LiveScoreFragment fragment = launch("30001");
        waitFor(() -> fragment.previewStatus.length() > 0);
        assertEquals(View.VISIBLE, fragment.previewLayout.getVisibility());
        assertEquals("Starts on Tue, Jul 14 - 02:40 AM", text(fragment.previewStatus));
        // A timeDiff of "5:30" is shown as hours and minutes.
        assertEquals("5h 30m", text(fragment.previewStatusOne));

        // The "toss" state also uses the preview layout, but without a timeDiff the time-left line
        // is hidden.
        show(fragment, "{'headerObject': {'state': 'toss', 'start_time': '1594694400'}}");
        assertEquals(View.VISIBLE, fragment.previewLayout.getVisibility());
        assertEquals(View.GONE, fragment.previewStatusOne.getVisibility());
    }

    @Test
    public void commentaryListShowsBallOverBreakAndCommentRows() throws Exception {
        LiveScoreFragment fragment = launch("30001");
        // The over-break row's three names are filled by separate player look-ups, so the wait
        // covers them as well as the row count.
        waitFor(() -> fragment.recyclerView.getChildCount() == 4 && row(fragment, 1, R.id.b_name).length() > 0
                && row(fragment, 1, R.id.s_name).length() > 0 && row(fragment, 1, R.id.ns_name).length() > 0);
        assertEquals("12.1 Lee to Khan, FOUR, driven through cover",
                text(row(fragment, 0, R.id.ball_no)) + " " + text(row(fragment, 0, R.id.commentry)));
        // A "four" ball gets the four icon.
        assertEquals(R.drawable.ic_short_4, icon(fragment, 0));
        // The bowler's figures in the over break read overs-maidens-runs-wickets, as in 3-0-27-1.
        assertEquals("END OF OVER 12 Hillside(94-3) Asif Khan 30(21) Ravi Das 12(9) Mark Lee 3-0-27-1 1 0 W 4 1 2 8 Runs",
                String.join(" ", text(row(fragment, 1, R.id.over_no)), text(row(fragment, 1, R.id.score)),
                        text(row(fragment, 1, R.id.s_name)), text(row(fragment, 1, R.id.s_score)),
                        text(row(fragment, 1, R.id.ns_name)), text(row(fragment, 1, R.id.ns_score)),
                        text(row(fragment, 1, R.id.b_name)), text(row(fragment, 1, R.id.b_details)),
                        text(row(fragment, 1, R.id.over_su)), text(row(fragment, 1, R.id.over_runs))));
        assertEquals("Roy walks back; Das comes in.", text(row(fragment, 3, R.id.tvCmt)));

        // A comment row that the fragment hid shows again when an ordinary comment is bound to it.
        fragment.recyclerView.getChildAt(3).setVisibility(View.GONE);
        // Rebinds every visible row, so row 3 goes through the adapter's binding again.
        fragment.adapter.notifyDataSetChanged();
        // Waits for the layout pass that the rebinding requests.
        waitFor(() -> !fragment.recyclerView.isLayoutRequested());
        assertEquals(View.VISIBLE, fragment.recyclerView.getChildAt(3).getVisibility());
    }

    @Test
    public void pullToRefreshAndEveryTenSecondsFetchBothAgain() throws Exception {
        LiveScoreFragment fragment = launch("30001");
        // The first load must be finished, with the spinner off, before the pull.
        waitFor(() -> hits("30001/commentary") == 1 && !fragment.swipeRefresh.isRefreshing());
        pull(fragment.swipeRefresh);
        // One pull fetches both the score and the commentary again.
        waitFor(() -> hits("30001/mini-commentary") == 2 && hits("30001/commentary") == 2);

        // The user leaves while a tick's requests are on their way: the score's failure after that
        // is dropped quietly, and no tick follows.
        CountDownLatch answersHeld = new CountDownLatch(1);
        // Holds both of the tick's requests at the server.
        gate = answersHeld;
        // The tick's score request will fail with 404.
        answers.put("30001/mini-commentary", "404 ");
        // Ten seconds of looper time fire the periodic refresh, the third fetch of each path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> hits("30001/mini-commentary") == 3 && hits("30001/commentary") == 3);
        // The fragment is removed while both requests are still held.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        answersHeld.countDown();
        // The failure is logged under this tag once it reaches the removed fragment.
        waitFor(() -> !ShadowLog.getLogsForTag("Error : Fetch Score").isEmpty());
        // Another ten seconds would fire one more tick if the fragment had kept its timer running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Real time for any request such a tick started to reach the server.
        Thread.sleep(300);
        assertEquals(3, hits("30001/mini-commentary"));
    }

    @Test
    public void tappingABatsmanOpensTheProfileThatShowsThem() throws Exception {
        LiveScoreFragment fragment = launch("30001");
        waitFor(() -> fragment.batsman1Name.length() > 0);
        fragment.batsman1Name.performClick();
        // Peeks without removing, so opened() can still pop the intent, and the same intent then
        // starts the profile.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("A Khan 101", opened());

        // Starts the profile from the exact intent that the tap sent.
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, intent).setup().get();
        ImageView picture = profile.findViewById(R.id.player_image);
        // Picasso delivers the picture only after a short delay.
        waitFor(() -> picture.getDrawable() != null);
        assertEquals("A Khan", profile.getTitle().toString());
        assertEquals("A Khan", text(profile.findViewById(R.id.player_name)));
        // Exactly one picture request was made, to images/<player id>.jpg.
        assertEquals(1, hits("images/101.jpg"));
    }

    @Test
    public void failedRequestsShowTheirMessages() throws Exception {
        answers.put("30001/mini-commentary", "404 ");
        // The commentary answers 200 with a body that is not JSON, so it fails at parsing rather
        // than on status.
        answers.put("30001/commentary", "200 not json");
        LiveScoreFragment fragment = launch("30001");
        // Waits for both signs of failure: the not-started message and a toast.
        waitFor(() -> fragment.notStartMessage.length() > 0 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals("Something Went Wrong !!!\nPlease Try Again", text(fragment.notStartMessage));
        // The spinner stops even when both requests fail.
        assertFalse(fragment.swipeRefresh.isRefreshing());
    }

    @Test
    public void liveHeaderNamesTheInningsHidesZeroRatesAndShowsTheLastWicket() throws Exception {
        LiveScoreFragment fragment = launch("30001");
        waitFor(() -> fragment.bowlerEconomy.length() > 0);
        // Covers the teens: 11, 12 and 13 take "th", while 21 and 22 take "st" and "nd".
        for (String ordinal : new String[]{"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd"}) {
            show(fragment, "{'headerObject': {'state': 'inprogress'}, 'bat_team': {'innings': [{'id': '"
                    + ordinal.substring(0, ordinal.length() - 2) + "'}]}}");
            assertEquals(ordinal + " inn", text(fragment.inningsText));
        }
        // These answers carry no crr or rrr, so both rates stay hidden.
        assertEquals(View.GONE, fragment.crrLabel.getVisibility());
        assertEquals(View.GONE, fragment.rrrValue.getVisibility());

        // A crr of "0" and an rrr of "0.0" both count as zero, and overs_left "0" makes the line
        // show the last wicket instead.
        show(fragment, "{'headerObject': {'state': 'inprogress'}, 'crr': '0', 'rrr': '0.0', 'overs_left': '0',"
                + " 'last_wkt_name': 'S Roy', 'last_wkt_score': '18(15)'}");
        assertEquals(View.GONE, fragment.crrValue.getVisibility());
        assertEquals(View.GONE, fragment.rrrLabel.getVisibility());
        assertEquals("LAST WI S Roy  18(15)", text(fragment.oversLeftLabel) + " " + text(fragment.oversLeftValue));
    }

    @Test
    public void resultHeaderShowsOneInningsAndOneManOfTheMatchAndNeedsBothTeams() throws Exception {
        LiveScoreFragment fragment = launch("30001");
        waitFor(() -> fragment.bowlerEconomy.length() > 0);
        // The "mom" state also uses the result layout.
        show(fragment, "{'headerObject': {'state': 'mom', 'status': 'Match tied', 'mom': [102], 'momNames': ['Ravi Das']},"
                + " 'bat_team': {'innings': [{'score': '98', 'wkts': '3', 'overs': '12.1'}]},"
                + " 'bow_team': {'innings': [{'score': '98', 'wkts': '6', 'overs': '20'}]}}");
        // A team with a single innings shows it with no "&".
        assertEquals("98/3 (12.1) 98/6 (20) Ravi Das", text(fragment.teamRuns1) + " " + text(fragment.teamRuns2) + " " + text(fragment.momName1));
        assertEquals(View.VISIBLE, fragment.momLayout1.getVisibility());
        // With one man of the match, the second entry is hidden.
        assertEquals(View.GONE, fragment.momLayout2.getVisibility());

        // Without any batting innings, and with no bowling team, neither the result layout nor the
        // man of the match is shown.
        show(fragment, "{'headerObject': {'state': 'complete', 'status': 'No result'}, 'bat_team': {'innings': []}}");
        assertEquals(View.GONE, fragment.completeLayout.getVisibility());
        assertEquals(View.GONE, fragment.momLayout1.getVisibility());
    }

    @Test
    public void commentaryRowsShowAnIconForEachNamedEventAndKeepANameWhoseLookUpFails() throws Exception {
        // The look-up for player 102 fails with status 500.
        answers.put("player/102", "500 ");
        LiveScoreFragment fragment = launch("30001");
        // ApiRequest passes the URL as the RequestError's message, so the log entry can be matched
        // to this player's look-up.
        waitFor(() -> fragment.recyclerView.getChildCount() == 4 && ShadowLog.getLogsForTag("PlayerError").stream()
                .anyMatch(log -> log.throwable.getMessage().equals(Connect.GetPlayer() + "102"))
                && row(fragment, 1, R.id.s_name).length() > 0 && row(fragment, 1, R.id.b_name).length() > 0);
        // The failed look-up leaves the non-striker's name as empty text.
        assertEquals("", text(row(fragment, 1, R.id.ns_name)));

        // Each named event from four to fifty should get its own icon; "dot" and a line with no
        // evt should get none.
        CommentaryResponse balls = new Gson().fromJson("{'comm_lines': [{'o_no': '1.1', 'evt': 'four'}, {'o_no': '1.2', 'evt': 'six'},"
                + " {'o_no': '1.3', 'evt': 'wide'}, {'o_no': '1.3', 'evt': 'wicket'}, {'o_no': '1.4', 'evt': 'noball'},"
                + " {'o_no': '1.4', 'evt': 'fifty'}, {'o_no': '1.5', 'evt': 'dot'}, {'o_no': '1.6'}]}", CommentaryResponse.class);
        // The list is changed in place, so the adapter sees the new lines without being replaced.
        fragment.commentLines.clear();
        fragment.commentLines.addAll(balls.getComm_lines());
        fragment.adapter.notifyDataSetChanged();
        waitFor(() -> fragment.recyclerView.getChildCount() == 8);
        int[] icons = {R.drawable.ic_short_4, R.drawable.ic_short_6, R.drawable.ic_short_wd, R.drawable.ic_short_w,
                R.drawable.ic_short_nb, R.drawable.ic_short_50, 0, 0};
        for (int i = 0; i < icons.length; i++)
            assertEquals(icons[i], icon(fragment, i));
    }

    @Test
    public void tappingTheOtherBatsmanTheBowlerOrAManOfTheMatchOpensTheirProfile() throws Exception {
        LiveScoreFragment fragment = launch("30001");
        waitFor(() -> fragment.bowlerEconomy.length() > 0);
        // The second batsman and the bowler carry ids 102 and 201 in the stub answer.
        fragment.batsman2Name.performClick();
        assertEquals("R Das 102", opened());
        fragment.bowlerName.performClick();
        assertEquals("M Lee 201", opened());

        // Switches the same fragment to the finished-match header without a fetch.
        show(fragment, COMPLETE);
        // A tap on the first row falls through to the rows' container, which holds its listener.
        fragment.momLayout.performClick();
        assertEquals("Asif Khan 101", opened());
        // The second man of the match has his own tappable layout.
        fragment.momLayout2.performClick();
        assertEquals("Mark Lee 201", opened());
    }
}
