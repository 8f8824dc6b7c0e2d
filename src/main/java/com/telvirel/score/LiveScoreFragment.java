/*
 * Shows one cricket match's live score screen: a header whose layout depends on the match state,
 * and below it a scrolling list of commentary lines. getDatas sends two independent requests built
 * from the dataPath argument. The mini-score response is drawn into the header by setDatas, and
 * the commentary response replaces commentLines and redraws CommentaryAdapter. The fetch runs once
 * when the view is created, again on each pull-to-refresh, and every ten seconds from a Runnable
 * that reposts itself until onDestroyView cancels it. setDatas hides every header section through
 * layoutVisib and then shows only the sections of the current state, and over-break rows fill in
 * player names through extra requests after they are bound.
 */
package com.telvirel.score;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.score.liveapp.network.ApiRequest;

import live.line.live.cricket.R;
import live.line.live.cricket.app.activities.PlayerProfileActivity;
import live.line.live.cricket.utils.Connect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose public fields hold the last responses received and a reference to every header
 * view. The view fields are bound once in onViewCreated and written by setDatas, so none of them
 * can be used before onViewCreated has run.
 */
public class LiveScoreFragment extends Fragment {

    /**
     * Path prefix read from the fragment arguments under the key "dataPath". getDatas appends
     * "/mini-commentary" and "/commentary" to it. Without arguments it stays null, and string
     * concatenation then yields text such as "null/mini-commentary".
     */
    public String dataPath;
    public RecyclerView recyclerView;
    public CommentaryAdapter adapter;
    /**
     * Rows drawn by CommentaryAdapter. The same list instance is kept for the fragment's life, and
     * only its contents are swapped on each commentary response, so the adapter never needs a new
     * reference.
     */
    public List<CommentaryLine> commentLines = new ArrayList<>();
    /**
     * Latest mini-score response. setDatas reads it, and the man-of-the-match and bowler click
     * listeners read it again at tap time, so a tap after a refresh uses the newer response.
     */
    public MatchScoreResponse matchResponse;
    /**
     * Latest commentary response, kept so that over-break rows can read the batting team name when
     * they are bound.
     */
    public CommentaryResponse commentaryResponse;

    /**
     * Spinner shown while fetching. getDatas and the auto-refresh tick turn it on, and only the
     * commentary request's callbacks turn it off.
     */
    public SwipeRefreshLayout swipeRefresh;

    //layout team scores
    public LinearLayout completeLayout;
    /**
     * Flags of the batting and bowling sides in the completed-match section.
     */
    public ImageView teamImage1, teamImage2;
    public TextView teamName1, teamName2;
    /**
     * teamRuns1 and teamRuns2 show every innings of their side, joined by "&", and matchStatus
     * shows the header status text.
     */
    public TextView teamRuns1, teamRuns2, matchStatus;

    /**
     * Section for the "preview" and "toss" states. It shows the start time and, when the header
     * has a time difference, the remaining hours and minutes.
     */
    public LinearLayout previewLayout;
    public TextView previewStatus, previewStatusOne;

    /**
     * teamNamesLayout holds the live score line, and miniScoreLayout holds the live section with
     * the batsmen, bowler, partnership and overs left.
     */
    public LinearLayout teamNamesLayout, miniScoreLayout;
    public TextView battingTeamName, inningsText, scoreText, oversText,
            statusTeamName, crrLabel, crrValue, rrrLabel, rrrValue;

    public LinearLayout adobLayout;
    public TextView adobStatus; // Abandoned match status

    public TextView partnershipText;
    /**
     * Overs-left cell. Its label switches to the last wicket once the overs left reach "0".
     */
    public TextView oversLeftLabel, oversLeftValue;

    /**
     * Columns for index 0 of the batsman list. The star marks the batsman on strike.
     */
    public TextView batsman1Name, batsman1Star, batsman1Runs, batsman1Balls,
            batsman1Fours, batsman1Sixes, batsman1StrikeRate;

    /**
     * The same columns for index 1. They keep their old text when the list holds fewer than two
     * batsmen.
     */
    public TextView batsman2Name, batsman2Star, batsman2Runs, batsman2Balls,
            batsman2Fours, batsman2Sixes, batsman2StrikeRate;

    /**
     * Figures for index 0 of the bowler list only.
     */
    public TextView bowlerName, bowlerOvers, bowlerMaidens, bowlerRuns,
            bowlerWickets, bowlerEconomy;

    /**
     * First man-of-the-match entry, paired with index 0 of both the mom ids and the mom names.
     */
    public LinearLayout momLayout1;
    public CircleImageView momImage1;
    public TextView momName1;

    /**
     * Second entry, shown only when the mom list holds at least two ids.
     */
    public LinearLayout momLayout2;
    public CircleImageView momImage2;
    public TextView momName2;

    /**
     * Parent of the man-of-the-match entries. The click listener for the first entry is set on
     * this view.
     */
    public LinearLayout momLayout;
    /**
     * Placeholder shown until a commentary response arrives. Its message text is replaced when
     * that request fails.
     */
    public LinearLayout matchNotStartLayout;
    public TextView notStartMessage;

    /**
     * Hidden by layoutVisib and by each successful commentary response.
     */
    public ProgressBar progressBar;

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the one
     * running onCreateView, so posted runnables run there and may write views.
     */
    public Handler handler;
    /**
     * Auto-refresh task. It is kept in a field so the runnable can post itself again and
     * onDestroyView can remove it.
     */
    public Runnable refreshRunnable;


    /**
     * Reads the data path and creates the handler before inflating, so both exist by the time
     * onViewCreated starts fetching and schedules the timer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null)
            dataPath = getArguments().getString("dataPath");

        handler = new Handler();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    /**
     * Binds every view field before the first getDatas, because the fetch callbacks write into
     * these fields. It then starts the first fetch and the refresh timer, and last sets up the
     * list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        momLayout = view.findViewById(R.id.llMom);
        swipeRefresh = view.findViewById(R.id.swipe_container);

        completeLayout = view.findViewById(R.id.complete);
        teamImage1 = view.findViewById(R.id.team_image1);
        teamName1 = view.findViewById(R.id.com_one);
        teamRuns1 = view.findViewById(R.id.com_run1);
        teamImage2 = view.findViewById(R.id.team_image2);
        teamName2 = view.findViewById(R.id.com_two);
        teamRuns2 = view.findViewById(R.id.com_run2);
        matchStatus = view.findViewById(R.id.com_status);

        previewLayout = view.findViewById(R.id.preview);
        previewStatus = view.findViewById(R.id.status_preview);
        previewStatusOne = view.findViewById(R.id.status_preview_one);

        teamNamesLayout = view.findViewById(R.id.team_names);
        LinearLayout teamNamesMainLayout = view.findViewById(R.id.team_names_main);
        battingTeamName = view.findViewById(R.id.bat_team_name);
        inningsText = view.findViewById(R.id.no_of_inn);
        scoreText = view.findViewById(R.id.score_team_main);
        oversText = view.findViewById(R.id.over);
        statusTeamName = view.findViewById(R.id.status_team_name_main);
        crrLabel = view.findViewById(R.id.crr_tv);
        crrValue = view.findViewById(R.id.crr);
        rrrLabel = view.findViewById(R.id.rrr_tv);
        rrrValue = view.findViewById(R.id.rrr);

        adobLayout = view.findViewById(R.id.adob);
        adobStatus = view.findViewById(R.id.adob_status);

        NestedScrollView scrollView = view.findViewById(R.id.sv);

        miniScoreLayout = view.findViewById(R.id.mini_score);
        partnershipText = view.findViewById(R.id.p_ship);

        oversLeftLabel = view.findViewById(R.id.ol_tv);
        oversLeftValue = view.findViewById(R.id.over_left);

        batsman1Name = view.findViewById(R.id.batsmen_1);
        batsman1Star = view.findViewById(R.id.star1);
        batsman1Runs = view.findViewById(R.id.bet_1_run);
        batsman1Balls = view.findViewById(R.id.bet_1_ball);
        batsman1Fours = view.findViewById(R.id.bat_1_4s);
        batsman1Sixes = view.findViewById(R.id.bat_1_6s);
        batsman1StrikeRate = view.findViewById(R.id.bat_1_sr);

        batsman2Name = view.findViewById(R.id.batsmen_2);
        batsman2Star = view.findViewById(R.id.star2);
        batsman2Runs = view.findViewById(R.id.bet_2_run);
        batsman2Balls = view.findViewById(R.id.bet_2_ball);
        batsman2Fours = view.findViewById(R.id.bat_2_4s);
        batsman2Sixes = view.findViewById(R.id.bat_2_6s);
        batsman2StrikeRate = view.findViewById(R.id.bat_2_sr);

        bowlerName = view.findViewById(R.id.bowler_name);
        bowlerOvers = view.findViewById(R.id.bowler_over);
        bowlerMaidens = view.findViewById(R.id.bowler_meiden);
        bowlerRuns = view.findViewById(R.id.bowler_run);
        bowlerWickets = view.findViewById(R.id.bowler_wicket);
        bowlerEconomy = view.findViewById(R.id.bowler_er);

        momLayout1 = view.findViewById(R.id.mom);
        momImage1 = view.findViewById(R.id.mom_player_image);
        momName1 = view.findViewById(R.id.mom_name);
        momLayout2 = view.findViewById(R.id.mom1);
        momImage2 = view.findViewById(R.id.mom_player_image1);
        momName2 = view.findViewById(R.id.mom_name1);

        matchNotStartLayout = view.findViewById(R.id.match_not_start);
        notStartMessage = view.findViewById(R.id.notStartMsg);

        progressBar = view.findViewById(R.id.progrss);

        recyclerView = view.findViewById(R.id.recycleView);

        //Refresh Page
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull-to-refresh runs the same fetch as the timer. The layout has already shown its
            // spinner, and getDatas sets it on again.
            @Override
            public void onRefresh() {
                //refresh the page
                getDatas();
            }
        });

        // The first fetch starts at once, and the timer's first tick follows ten seconds later.
        getDatas();

        //Auto Refresh for every 10 seconds
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                getDatas();
                // The runnable posts itself again each time it runs, so the single post below
                // keeps a 10 000 ms cycle going until onDestroyView removes it. Each cycle turns
                // the spinner on before fetching, so a tick looks the same as a pull-to-refresh.
                handler.postDelayed(refreshRunnable, 1000 * 10);
            }
        };
        handler.postDelayed(refreshRunnable, 1000 * 10);


        // Hands each fling to the nested scrolling parent. Returning false tells the RecyclerView
        // the fling was not consumed, so it runs its own fling as well.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                recyclerView.dispatchNestedFling(velocityX, velocityY, false);

                return false;
            }
        });

        // The adapter reads commentLines directly, so no data is passed in. Each response calls
        // notifyDataSetChanged to rebind the rows.
        adapter = new CommentaryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Removing the pending tick also stops any further fetch from writing into the views of
        // the destroyed layout.
        super.onDestroyView();
        // onViewCreated starts a new cycle for the next view.
        handler.removeCallbacks(refreshRunnable);
    }

    //fetch Data from APi
    public void getDatas() {
        // Sends the mini-score and commentary requests one after the other without waiting between
        // them, and they complete independently. Only the commentary callbacks turn the spinner
        // off, so a failing mini-score request alone does not stop it.
        swipeRefresh.setRefreshing(true);
        // Mini commentary
        new ApiRequest<>(Connect.getMiniComentry(getContext(), dataPath + "/mini-commentary")).build().getAsObject(MatchScoreResponse.class, new ResponseListener() {
            // A mini-score failure logs the error and, if the fragment is still attached, shows a
            // toast. The header keeps whatever the last successful response drew.
            @Override
            public void onError(RequestError error) {
                Log.e("Error : Fetch Score","onError: ", error);
                // getActivity returns null once the fragment is detached, and the toast needs a
                // context.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Object response) {
                // The cast matches the class passed to getAsObject above.
                matchResponse = (MatchScoreResponse) response;
                // A null result leaves the header as it was.
                if (matchResponse != null) {
                    // Any exception thrown while filling the header, such as an empty innings list
                    // or an unparsable number, is logged here. setDatas stops at that point, with
                    // the views already written left in place.
                    try {

                        setDatas();

                        adapter.notifyDataSetChanged();

                    } catch (Throwable th) {
                        Log.e("LiveFragments.Exception", "onResponse: ", th);
                    }
                }
            }
        });

        // Commentary Line
        new ApiRequest<>(Connect.getComentry(getContext(), dataPath + "/commentary")).build().getAsObject(CommentaryResponse.class, new ResponseListener() {
                    // On failure the spinner stops and the placeholder message text changes. The
                    // placeholder's visibility is not touched, so the message shows only while
                    // that layout is still visible.
                    @Override
                    public void onError(RequestError error) {
                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);

                        notStartMessage.setText("Something Went Wrong !!!\nPlease Try Again");
                    }

                    @Override
                    public void onResponse(Object response) {

                        // Each success hides the placeholder and progress bar, replaces the rows,
                        // redraws the list and then stops the spinner.
                        commentaryResponse = (CommentaryResponse) response;

                        matchNotStartLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        // Clearing before adding keeps only the latest response's lines, so a
                        // refresh never doubles the rows.
                        commentLines.clear();
                        commentLines.addAll(commentaryResponse.getComm_lines());

                        adapter.notifyDataSetChanged();

                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Hides every header section, plus the placeholder and progress bar. Each branch of setDatas
     * calls this first and then shows its own sections, so a change of state leaves no section of
     * the earlier state visible.
     */
    public final void layoutVisib() {
        completeLayout.setVisibility(View.GONE);
        previewLayout.setVisibility(View.GONE);
        teamNamesLayout.setVisibility(View.GONE);
        adobLayout.setVisibility(View.GONE);
        miniScoreLayout.setVisibility(View.GONE);
        momLayout1.setVisibility(View.GONE);
        momLayout2.setVisibility(View.GONE);
        matchNotStartLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Chooses the header by the state text, compared ignoring case. "preview" or "toss" fill the
     * start-time section, "complete" or "mom" fill the result and man-of-the-match sections,
     * "abandon" fills the abandoned status, and any other state fills the live mini score. It must
     * run after matchResponse is set, and only where views may be written.
     */
    public void setDatas() {

        if (!matchResponse.getHeaderObject().getState().equalsIgnoreCase("preview") &&
                !matchResponse.getHeaderObject().getState().equalsIgnoreCase("toss")) {

            if (matchResponse.getHeaderObject().getState().equalsIgnoreCase("complete") ||
                    matchResponse.getHeaderObject().getState().equalsIgnoreCase("mom")) {
                // Clears all sections first. The man-of-the-match and result sections below are
                // shown only when their data exists.
                layoutVisib();
                // Only a null mom list skips this block. An empty list throws at get(0), and the
                // caller's catch ends setDatas there.
                if (matchResponse.getHeaderObject().getMom() != null) {
                    momLayout1.setVisibility(View.VISIBLE);

                    // Ids and names are matched by index. The image URL is the profile base from
                    // Connect, then the id, then ".jpg", so id 1413 gives base + "1413.jpg".
                    String momId = String.valueOf(matchResponse.getHeaderObject().getMom().get(0));
                    String url = Connect.GetPlayerProfile() + momId + ".jpg";
                    Picasso.with(getContext()).load(url).into(momImage1);
                    momName1.setText(matchResponse.getHeaderObject().getMomNames().get(0));

                    // The listener reads the response again when tapped, so it opens the first mom
                    // entry of whatever response is current at that moment.
                    momLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // PlayerProfileActivity receives the player name under "title" and the
                            // id, as text, under "playerId".
                            Intent intent = new Intent(getContext(), PlayerProfileActivity.class);
                            intent.putExtra("title", matchResponse.getHeaderObject().getMomNames().get(0));
                            intent.putExtra("playerId", String.valueOf(matchResponse.getHeaderObject().getMom().get(0)));
                            startActivity(intent);
                        }
                    });

                    // A second entry appears only with two or more ids, and a third or later id is
                    // never shown.
                    if (matchResponse.getHeaderObject().getMom().size() >= 2) {
                        momLayout2.setVisibility(View.VISIBLE);
                        String momId2 = String.valueOf(matchResponse.getHeaderObject().getMom().get(1));
                        String url2 = Connect.GetPlayerProfile() + momId2 + ".jpg";
                        Picasso.with(getContext()).load(url2).into(momImage2);
                        momName2.setText(matchResponse.getHeaderObject().getMomNames().get(1));

                        momLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), PlayerProfileActivity.class);
                                intent.putExtra("title", matchResponse.getHeaderObject().getMomNames().get(1));
                                intent.putExtra("playerId", String.valueOf(matchResponse.getHeaderObject().getMom().get(1)));
                                startActivity(intent);
                            }
                        });

                    } else
                        momLayout2.setVisibility(View.GONE);
                }

                // The colour lookup needs the activity, which is absent once the fragment is
                // detached.
                if (getActivity() != null)
                    matchStatus.setTextColor(getActivity().getColor(R.color.blue_600));

                // Both teams must be present, otherwise the result section stays hidden.
                if (matchResponse.getBat_team() != null && matchResponse.getBow_team() != null) {

                    completeLayout.setVisibility(View.VISIBLE);

                    // Each flag is loaded from a fixed remote path made from the team id and
                    // ".jpg". Picasso fills the view asynchronously.
                    Picasso.with(getContext()).load("https://api.cricbuzz.com/a/legacy/images/flags/team"
                            + matchResponse.getBat_team().getId()
                            + ".jpg").into(teamImage1);
                    Picasso.with(getContext()).load("https://api.cricbuzz.com/a/legacy/images/flags/team"
                            + matchResponse.getBow_team().getId()
                            + ".jpg").into(teamImage2);

                    teamName1.setText(matchResponse.getBat_team().getName());
                    teamName2.setText(matchResponse.getBow_team().getName());

                    // Each innings is written as score/wickets (overs). With two or more innings
                    // they are joined by "&", so 250/10 in 80.2 overs and 120/3 in 40 overs give
                    // "250/10 (80.2)&120/3 (40)". With one innings only index 0 is written, and
                    // with none get(0) throws.
                    int batInnings = matchResponse.getBat_team().getInnings().size();
                    StringBuilder sb1 = new StringBuilder();
                    if (batInnings >= 2)
                        for (int i = 0; i < batInnings; i++) {
                            sb1.append(String.format("%s/%s (%s)",
                                    matchResponse.getBat_team().getInnings().get(i).getScore(),
                                    matchResponse.getBat_team().getInnings().get(i).getWkts(),
                                    matchResponse.getBat_team().getInnings().get(i).getOvers()));
                            // No separator follows the last innings.
                            if (i != batInnings - 1)
                                sb1.append("&");
                        }
                    else
                        sb1.append(String.format("%s/%s (%s)",
                                matchResponse.getBat_team().getInnings().get(0).getScore(),
                                matchResponse.getBat_team().getInnings().get(0).getWkts(),
                                matchResponse.getBat_team().getInnings().get(0).getOvers()));

                    teamRuns1.setText(sb1.toString());

                    // The bowling side uses the same format with a fresh builder, so its text does
                    // not carry on from the batting side's.
                    int bowlInnings = matchResponse.getBow_team().getInnings().size();
                    sb1 = new StringBuilder();
                    if (bowlInnings >= 2)
                        for (int i = 0; i < bowlInnings; i++) {
                            sb1.append(String.format("%s/%s (%s)",
                                    matchResponse.getBow_team().getInnings().get(i).getScore(),
                                    matchResponse.getBow_team().getInnings().get(i).getWkts(),
                                    matchResponse.getBow_team().getInnings().get(i).getOvers()));
                            if (i != bowlInnings - 1)
                                sb1.append("&");
                        }
                    else
                        sb1.append(String.format("%s/%s (%s)",
                                matchResponse.getBow_team().getInnings().get(0).getScore(),
                                matchResponse.getBow_team().getInnings().get(0).getWkts(),
                                matchResponse.getBow_team().getInnings().get(0).getOvers()));

                    teamRuns2.setText(sb1.toString());

                    // The header status text describes the result here, shown in the colour set
                    // above.
                    matchStatus.setText(matchResponse.getHeaderObject().getStatus());
                } else
                    completeLayout.setVisibility(View.GONE);
            } else if (matchResponse.getHeaderObject().getState().equalsIgnoreCase("abandon")) {
                // Abandoned match: only the abandoned section is shown, with the header status in
                // white.
                layoutVisib();
                adobLayout.setVisibility(View.VISIBLE);
                adobStatus.setText(matchResponse.getHeaderObject().getStatus());
                adobStatus.setTextColor(getActivity().getColor(R.color.white));
            } else {
                // Live state: the mini score is shown, and each part below is filled only when its
                // data is present.
                layoutVisib();
                miniScoreLayout.setVisibility(View.VISIBLE);
                if (getContext() != null)
                    previewStatus.setTextColor(getActivity().getColor(R.color.red_500));
                //team status main layout
                if (matchResponse != null) {
                    //top status view
                    teamNamesLayout.setVisibility(View.VISIBLE);
                    // Without a batting team, the score line keeps its previous text.
                    if (matchResponse.getBat_team() != null) {
                        battingTeamName.setText(matchResponse.getBat_team().getName());
                        // The id of the first innings entry, parsed as an integer, gives the
                        // innings number. A non-numeric id throws NumberFormatException.
                        int x = Integer.parseInt(matchResponse.getBat_team().getInnings().get(0).getId());
                        String inn;
                        // The suffix comes from the last digit, with 11 to 13 set to "th": 1 gives
                        // "1st", 2 gives "2nd", 3 gives "3rd", 4 gives "4th", 12 gives "12th" and
                        // 22 gives "22nd".
                        if (x >= 11 && x <= 13) inn = x + "th";
                        else {
                            switch (x % 10) {
                                case 1:
                                    inn = x + "st";
                                    break;
                                case 2:
                                    inn = x + "nd";
                                    break;
                                case 3:
                                    inn = x + "rd";
                                    break;
                                default:
                                    inn = x + "th";
                                    break;
                            }
                        }

                        // Gives text such as "2nd inn". The score ("145/3") and the overs
                        // ("(18.4)") come from the same first innings entry.
                        inningsText.setText(String.format("%s inn", inn));
                        scoreText.setText(String.format("%s/%s",
                                matchResponse.getBat_team().getInnings().get(0).getScore(),
                                matchResponse.getBat_team().getInnings().get(0).getWkts()));
                        oversText.setText(String.format("(%s)",
                                matchResponse.getBat_team().getInnings().get(0).getOvers()));
                    }
                    // A null status keeps the previous text.
                    if (matchResponse.getHeaderObject().getStatus() != null)
                        statusTeamName.setText(matchResponse.getHeaderObject().getStatus());
                    // current run rate
                    if (matchResponse.getCrr() != null
                            && !matchResponse.getCrr().equals("0.0") && !matchResponse.getCrr().equals("0")) {
                        // Reached only when the rate text is non-null and is neither exactly "0"
                        // nor "0.0". The test is on text, so a value such as "0.00" is still
                        // shown.
                        crrLabel.setVisibility(View.VISIBLE);
                        crrValue.setVisibility(View.VISIBLE);
                        crrValue.setText(matchResponse.getCrr());
                    } else {
                        crrLabel.setVisibility(View.GONE);
                        crrValue.setVisibility(View.GONE);
                    }
                    // required run rate
                    if (matchResponse.getRrr() != null
                            && !matchResponse.getRrr().equals("0.0") && !matchResponse.getRrr().equals("0")) {
                        // Uses the same text test as the current rate, so the required rate is
                        // hidden while it reads "0" or "0.0".
                        rrrLabel.setVisibility(View.VISIBLE);
                        rrrValue.setVisibility(View.VISIBLE);
                        rrrValue.setText(matchResponse.getRrr());
                    } else {
                        rrrLabel.setVisibility(View.GONE);
                        rrrValue.setVisibility(View.GONE);
                    }

                }

                // partnership
                if (matchResponse.getPrtshp() != null)
                    partnershipText.setText(matchResponse.getPrtshp());
                //over left
                if (matchResponse.getOvers_left() != null) {
                    // Overs left of exactly "0" turn the cell into the last wicket: label "LAST
                    // WI", and the name and score separated by two spaces. Any other value is
                    // shown as the overs left.
                    if (matchResponse.getOvers_left().equalsIgnoreCase("0")) {
                        oversLeftLabel.setText("LAST WI");
                        oversLeftValue.setText(String.format("%s  %s", matchResponse.getLast_wkt_name(), matchResponse.getLast_wkt_score()));
                    } else {
                        oversLeftLabel.setText("OVS LEFT");
                        oversLeftValue.setText(matchResponse.getOvers_left());
                    }
                }

                //batsmen_details
                if (matchResponse.getBatsman() != null)
                    if (matchResponse.getBatsman().size() != 0) {
                        // The batsman list is written back to JSON with Gson and read again with
                        // org.json, so each field is fetched as text by its JSON key: "id",
                        // "name", "strike", "r", "b", "4s" and "6s".
                        String values = new Gson().toJson(matchResponse.getBatsman());
                        BatsmanStats firstBatsman = new BatsmanStats();
                        // A missing key throws JSONException, which is printed. Fields set before
                        // it keep their values, and later fields stay unset.
                        try {
                            JSONArray jsonArray = new JSONArray(values);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            firstBatsman.setId(jsonObject.getString("id"));
                            firstBatsman.setName(jsonObject.getString("name"));
                            firstBatsman.setStrike(jsonObject.getString("strike"));
                            firstBatsman.setR(jsonObject.getString("r"));
                            firstBatsman.setB(jsonObject.getString("b"));
                            firstBatsman.setFours(jsonObject.getString("4s"));
                            firstBatsman.setSixs(jsonObject.getString("6s"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Tapping the name opens the profile, with the name as title and the id as
                        // playerId.
                        batsman1Name.setText(firstBatsman.getName());
                        batsman1Name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), PlayerProfileActivity.class);
                                intent.putExtra("title", firstBatsman.getName());
                                intent.putExtra("playerId", firstBatsman.getId());
                                getContext().startActivity(intent);
                            }
                        });
                        // The star shows only when strike equals "1".
                        batsman1Star.setVisibility((firstBatsman.getStrike().equalsIgnoreCase("1") ?
                                View.VISIBLE :
                                View.GONE));
                        // Runs and balls are parsed as floats for the strike rate, then cut to
                        // whole numbers for display, so "45" shows 45.
                        float runs = Float.parseFloat(firstBatsman.getR());
                        float balls = Float.parseFloat(firstBatsman.getB());
                        batsman1Runs.setText(String.valueOf((int) runs));
                        batsman1Balls.setText(String.valueOf((int) balls));
                        batsman1Fours.setText(firstBatsman.getFours());
                        batsman1Sixes.setText(firstBatsman.getSixs());
                        // Strike rate is runs per 100 balls with one decimal, e.g. 45 runs off 30
                        // balls → "150.0". A batsman who has faced no ball yet shows "0.0".
                        batsman1StrikeRate.setText(String.format("%.01f", balls == 0 ? 0f : (runs / balls) * 100));

                        // The second batsman is read from index 1 of the same JSON text, and only
                        // when the list has two or more entries.
                        if (matchResponse.getBatsman().size() >= 2) {
                            BatsmanStats secondBatsman = new BatsmanStats();
                            try {
                                JSONArray jsonArray = new JSONArray(values);
                                JSONObject jsonObject = jsonArray.getJSONObject(1);

                                secondBatsman.setId(jsonObject.getString("id"));
                                secondBatsman.setName(jsonObject.getString("name"));
                                secondBatsman.setStrike(jsonObject.getString("strike"));
                                secondBatsman.setR(jsonObject.getString("r"));
                                secondBatsman.setB(jsonObject.getString("b"));
                                secondBatsman.setFours(jsonObject.getString("4s"));
                                secondBatsman.setSixs(jsonObject.getString("6s"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            batsman2Name.setText(secondBatsman.getName());
                            batsman2Name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), PlayerProfileActivity.class);
                                    intent.putExtra("title", secondBatsman.getName());
                                    intent.putExtra("playerId", secondBatsman.getId());
                                    getContext().startActivity(intent);
                                }
                            });
                            batsman2Star.setVisibility((secondBatsman.getStrike().equalsIgnoreCase("1") ?
                                    View.VISIBLE :
                                    View.GONE));
                            float runs2 = Float.parseFloat(secondBatsman.getR());
                            float balls2 = Float.parseFloat(secondBatsman.getB());
                            batsman2Runs.setText(String.valueOf((int) runs2));
                            batsman2Balls.setText(String.valueOf((int) balls2));
                            batsman2Fours.setText(secondBatsman.getFours());
                            batsman2Sixes.setText(secondBatsman.getSixs());
                            // Follows the same rule as the first batsman, so 7 runs off 14 balls
                            // give "50.0".
                            batsman2StrikeRate.setText(String.format("%.01f", balls2 == 0 ? 0f : (runs2 / balls2) * 100));
                        }
                    }

                //bolwers details
                if (matchResponse.getBowler() != null)
                    if (matchResponse.getBowler().size() != 0) {
                        // Only index 0 of the bowler list is shown. Its listener reads the
                        // response again at tap time.
                        bowlerName.setText(matchResponse.getBowler().get(0).getName());
                        bowlerName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), PlayerProfileActivity.class);
                                intent.putExtra("title", matchResponse.getBowler().get(0).getName());
                                intent.putExtra("playerId", matchResponse.getBowler().get(0).getId());
                                getContext().startActivity(intent);
                            }
                        });
                        // Overs are written as overs.balls, so "4.3" is 4 overs and 3 balls, shown
                        // as given.
                        float bowlerOver = Float.parseFloat(matchResponse.getBowler().get(0).getO());
                        // Runs are cut to a whole number for display, while the float keeps the
                        // full value for the economy.
                        float bowlerRun = Float.parseFloat(matchResponse.getBowler().get(0).getR());
                        bowlerOvers.setText(matchResponse.getBowler().get(0).getO());
                        bowlerMaidens.setText(matchResponse.getBowler().get(0).getM());
                        bowlerRuns.setText(String.valueOf((int) bowlerRun));
                        bowlerWickets.setText(matchResponse.getBowler().get(0).getW());
                        // Economy divides runs by the overs with the balls as sixths, e.g. 30 runs
                        // over "4.3" → 30 / 4.5 → "6.7"; a bowler with no ball bowled shows "0.0".
                        float oversBowled = (int) bowlerOver + Math.round(bowlerOver % 1 * 10) / 6f;
                        bowlerEconomy.setText(String.format("%.01f", oversBowled == 0 ? 0f : (bowlerRun / oversBowled)));
                    }
            }
        } else {
            // Preview and toss: any failure while formatting the start time or the time difference
            // is printed, and the section stays partly filled.
            try {
                layoutVisib();
                previewLayout.setVisibility(View.VISIBLE);

                // The commentary list is made visible only here in this class.
                recyclerView.setVisibility(View.VISIBLE);
                if (getActivity() != null)
                    previewStatus.setTextColor(getActivity().getColor(R.color.brown_500));

                // Appending "000" to the start time text multiplies it by 1000 before
                // DateFormatter applies the pattern, so "1234" becomes "1234000".
                previewStatus.setText(String.format("Starts on %s", DateFormatter.format("EEE, MMM dd - hh:mm a",
                        String.format("%s000", matchResponse.getHeaderObject().getStart_time()))));
                if (matchResponse.getHeaderObject().getTimeDiff() != null) {
                    // The time difference is split on ":", and its first two parts are shown as
                    // hours and minutes, so "05:30" gives "05h 30m". With fewer than two parts it
                    // throws, and the catch below prints the error.
                    String[] time = matchResponse.getHeaderObject().getTimeDiff().split(":");
                    previewStatusOne.setVisibility(View.VISIBLE);
                    previewStatusOne.setText(String.format("%sh %sm", time[0], time[1]));
                } else
                    previewStatusOne.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapter over the fragment's commentLines. It picks one of three row layouts for each line
     * from its event and ball number, and reads the outer fields directly, so each instance
     * belongs to one fragment.
     */
    public class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Type codes returned by getItemViewType and tested in onCreateViewHolder and
         * onBindViewHolder. Any other value gets the short summary layout.
         */
        public int TYPE_NORMAL = 1;
        public int TYPE_OVER_BREAK = 3;
        public int TYPE_BOUNDARY = 4;

        /**
         * Row for lines with neither an over-break event nor a ball number.
         */
        public class ShortSummaryViewHolder extends RecyclerView.ViewHolder {
            public TextView commentText;
            public LinearLayout eventLayout;

            public ShortSummaryViewHolder(@NonNull View itemView) {
                super(itemView);

                commentText = itemView.findViewById(R.id.tvCmt);
                eventLayout = itemView.findViewById(R.id.llMain);
            }
        }

        /**
         * Row drawn at an over break. It shows the over number and score, both batsmen, the
         * bowler's figures and the over summary.
         */
        public class OverBreakViewHolder extends RecyclerView.ViewHolder {
            public TextView overNo, overScore;
            public TextView strikerName, strikerScore;
            public TextView nonStrikerName, nonStrikerScore;
            public TextView bowlerName, bowlerDetails;
            public TextView overSummary, overRuns;

            public OverBreakViewHolder(@NonNull View itemView) {
                super(itemView);

                overNo = itemView.findViewById(R.id.over_no);
                overScore = itemView.findViewById(R.id.score);

                strikerName = itemView.findViewById(R.id.s_name);
                strikerScore = itemView.findViewById(R.id.s_score);

                nonStrikerName = itemView.findViewById(R.id.ns_name);
                nonStrikerScore = itemView.findViewById(R.id.ns_score);

                bowlerName = itemView.findViewById(R.id.b_name);
                bowlerDetails = itemView.findViewById(R.id.b_details);

                overSummary = itemView.findViewById(R.id.over_su);
                overRuns = itemView.findViewById(R.id.over_runs);

            }
        }

        /**
         * Row for a line that has a ball number. It shows the ball label, the commentary and an
         * optional event icon.
         */
        public class BoundaryViewHolder extends RecyclerView.ViewHolder {
            public ImageView eventImage;
            public TextView ballNo;
            public TextView commentary;

            public BoundaryViewHolder(@NonNull View itemView) {
                super(itemView);

                ballNo = itemView.findViewById(R.id.ball_no);
                eventImage = itemView.findViewById(R.id.event_img);
                commentary = itemView.findViewById(R.id.commentry);

            }
        }

        @Override
        public int getItemCount() {
            return commentLines.size();
        }

        /**
         * An over-break event is tested first. Otherwise a ball number gives the boundary row, and
         * no ball number gives the plain row. So evt "over-break" gives 3, evt "four" with o_no
         * "12.3" gives 4, and no evt with no o_no gives 1.
         */
        @Override
        public int getItemViewType(int position) {
            return commentLines.get(position).getEvt() != null && commentLines.get(position).getEvt().equalsIgnoreCase("over-break") ?
                    TYPE_OVER_BREAK : commentLines.get(position).getO_no() != null ? TYPE_BOUNDARY : TYPE_NORMAL;

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Rows are bound by the type recorded on the holder, which came from getItemViewType
            // for this position.
            CommentaryLine line = commentLines.get(position);

            if (holder.getItemViewType() == TYPE_BOUNDARY) {
                BoundaryViewHolder boundaryViewHolder =(BoundaryViewHolder) holder;
                // The commentary is parsed as HTML, so markup in the text shows as styled text.
                if (line.getComm() != null) {
                    boundaryViewHolder.commentary.setText(Html.fromHtml(line.getComm()));
                }

                if (line.getO_no() != null) {
                    boundaryViewHolder.ballNo.setText(line.getO_no());
                }

                // A known event picks its icon, and an unknown event or none hides the icon.
                // Hiding it also clears an icon left over from a recycled row.
                if (line.getEvt()!=null) {
                    boundaryViewHolder.eventImage.setVisibility(View.VISIBLE);
                    if (line.getEvt().equalsIgnoreCase("four")) {
                        boundaryViewHolder.eventImage.setImageResource(R.drawable.ic_short_4);
                    } else if (line.getEvt().equalsIgnoreCase("six")) {
                        boundaryViewHolder.eventImage.setImageResource(R.drawable.ic_short_6);
                    } else if (line.getEvt().equalsIgnoreCase("wide")) {
                        boundaryViewHolder.eventImage.setImageResource(R.drawable.ic_short_wd);
                    } else if (line.getEvt().equalsIgnoreCase("wicket")) {
                        boundaryViewHolder.eventImage.setImageResource(R.drawable.ic_short_w);
                    } else if (line.getEvt().equalsIgnoreCase("noball")) {
                        boundaryViewHolder.eventImage.setImageResource(R.drawable.ic_short_nb);
                    } else if (line.getEvt().equalsIgnoreCase("fifty")) {
                        boundaryViewHolder.eventImage.setImageResource(R.drawable.ic_short_50);
                    }else
                        boundaryViewHolder.eventImage.setVisibility(View.GONE);
                }else
                    boundaryViewHolder.eventImage.setVisibility(View.GONE);

            } else if (holder.getItemViewType() == TYPE_OVER_BREAK) {
                OverBreakViewHolder overBreakViewHolder = (OverBreakViewHolder) holder;
                // The ball number is rounded to a whole over, so "19.6" gives "END OF OVER 20" and
                // "5.0" gives "END OF OVER 5".
                overBreakViewHolder.overNo.setText(String.format("END OF OVER %s", Math.round(Float.parseFloat(line.getO_no()))));
                // The team name comes from the latest commentary response, not from the line, and
                // is joined with the line's score and wickets, as in "Side(150-3)".
                overBreakViewHolder.overScore.setText(String.format("%s(%s-%s)", commentaryResponse.getBat_team().getName(), line.getScore(), line.getWkts()));
                // player names are looked up separately from the values in the line
                // Each over-break bind starts three player requests: striker, non-striker and
                // bowler. Each name is written into this holder when its response arrives, unless
                // the holder has been bound to another line since, and on error the name view is
                // left as it was.
                overBreakViewHolder.itemView.setTag(line);
                // The request path is Connect.GetPlayer() followed by the value of getBat_s_name.
                // setAvailable is set on each response object before its info name is read.
                new ApiRequest<>(Connect.GetPlayer() + line.getBat_s_name()).build().getAsObject(PlayerResponse.class, new ResponseListener() {
                    @Override
                    public void onError(RequestError error) {
                        Log.e("PlayerError", "onError: ",error);
                    }

                    @Override
                    public void onResponse(Object response) {
                        PlayerResponse playerResponse = (PlayerResponse) response;
                        playerResponse.setAvailable(true);
                        if (overBreakViewHolder.itemView.getTag() == line)
                            overBreakViewHolder.strikerName.setText(playerResponse.info.getName());
                    }
                });
                // The score cells are written at once from the line. Only the names wait for the
                // lookups.
                overBreakViewHolder.strikerScore.setText(String.format("%s(%s)", line.getBat_s_runs(), line.getBat_s_balls()));
                new ApiRequest<>(Connect.GetPlayer() + line.getBat_ns_name()).build().getAsObject(PlayerResponse.class, new ResponseListener() {
                    @Override
                    public void onError(RequestError error) {
                        Log.e("PlayerError", "onError: ",error);
                    }

                    @Override
                    public void onResponse(Object response) {
                        PlayerResponse playerResponse = (PlayerResponse) response;
                        playerResponse.setAvailable(true);
                        if (overBreakViewHolder.itemView.getTag() == line)
                            overBreakViewHolder.nonStrikerName.setText(playerResponse.info.getName());
                    }
                });
                overBreakViewHolder.nonStrikerScore.setText(String.format("%s(%s)", line.getBat_ns_runs(), line.getBat_ns_balls()));

                new ApiRequest<>(Connect.GetPlayer() + line.getBowl_name()).build().getAsObject(PlayerResponse.class, new ResponseListener() {
                    @Override
                    public void onError(RequestError error) {
                        Log.e("PlayerError", "onError: ",error);
                    }

                    @Override
                    public void onResponse(Object response) {
                        PlayerResponse playerResponse = (PlayerResponse) response;
                        playerResponse.setAvailable(true);
                        if (overBreakViewHolder.itemView.getTag() == line)
                            overBreakViewHolder.bowlerName.setText(playerResponse.info.getName());
                    }
                });
                // The bowler figures read overs-maidens-runs-wickets, as in "4-0-30-2".
                overBreakViewHolder.bowlerDetails.setText(String.format("%s-%s-%s-%s", line.getBowl_overs(),
                        line.getBowl_maidens(), line.getBowl_runs(), line.getBowl_wickets()));
                overBreakViewHolder.overSummary.setText(String.format("%s", line.getO_summary()));
                overBreakViewHolder.overRuns.setText(String.format("%s Runs", line.getRuns()));

            } else {
                ShortSummaryViewHolder shortSummaryViewHolder = (ShortSummaryViewHolder) holder;

                // A line without text leaves the row's views as they are.
                if (line.getComm() == null) return;

                // Lines containing the checked word hide eventLayout, and every other line shows
                // it again, which resets a recycled row.
                if(line.getComm().contains("Cricbuzz"))
                    shortSummaryViewHolder.eventLayout.setVisibility(View.GONE);
                else
                    shortSummaryViewHolder.eventLayout.setVisibility(View.VISIBLE);

                shortSummaryViewHolder.commentText.setText(Html.fromHtml(line.getComm()));

            }
        }

        /**
         * Inflates the layout that matches the view type. attachToRoot is false because
         * RecyclerView attaches rows itself.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TYPE_BOUNDARY) {
                return new BoundaryViewHolder(inflateView(LiveScoreFragment.this, R.layout.item_boundary, parent, false));
            } else if (viewType == TYPE_OVER_BREAK) {
                return new OverBreakViewHolder(inflateView(LiveScoreFragment.this, R.layout.item_over_summary, parent, false));
            } else {
                return new ShortSummaryViewHolder(inflateView(LiveScoreFragment.this, R.layout.item_short_summary, parent, false));
            }
        }
    }

    /**
     * Static helper that inflates a layout through the fragment's context. flag is passed on as
     * attachToRoot.
     */
    public static View inflateView(Fragment fragment, int id, ViewGroup parent, boolean flag) {
        return LayoutInflater.from(fragment.getContext()).inflate(id, parent, flag);
    }
}
