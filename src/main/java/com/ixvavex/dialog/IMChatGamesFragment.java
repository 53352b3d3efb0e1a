/*
 * Runs an overlay on a chat screen that slides up a panel listing chat games, dims the rest of the
 * screen, and closes the panel when the dimmed area is tapped. Paid games are charged through a
 * server request and then queued. The queue plays dice or rock-paper-scissors animations one at a
 * time, sends each result as a group or peer message and appends it to the host chat list. Web
 * games open a page with the chat id added to the URL. Whenever the panel hides or the queue runs
 * dry, checkFinish restarts an 8-second timer that removes the fragment if it is still idle.
 */
package com.ixvavex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.GameDiceMessage;
import com.torvinor.bauhinia.db.message.GameRockPaperScissorsMessage;
import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.KTVGame;
import com.ixvavex.model.WebViewWindowAttr;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.DiceView;
import com.ixvavex.widget.RockPaperScissorsView;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IMChatGamesFragment extends BaseFragment {

    /**
     * Delay in milliseconds between the latest checkFinish call and the idle check that may close
     * the fragment.
     */
    private static final int KEEP_DURATION = 8000;
    /**
     * Alpha fraction for the dim layer: 0xFF * 0.2 truncates to 51 out of 255.
     */
    private final static float DIALOG_DIM_AMOUNT = 0.2f;
    /**
     * Pending animations in arrival order, where 1 is dice and 2 is rock-paper-scissors.
     */
    private final LinkedList<Integer> mGameQueue = new LinkedList<>();
    private boolean mIsGroup;
    private int mTargetId;
    /**
     * True while one game animation runs; nextGame returns early while it is set, so games never
     * overlap.
     */
    private boolean mInGameAnim;
    /**
     * Tracks whether the panel is meant to be shown. It is set at the start of the show or hide
     * animation, not at the end, so repeated calls during an animation are ignored.
     */
    private boolean mAnimShowing;
    private ViewGroup mLayoutGamesFun;
    private DiceView mDiceView;
    private RockPaperScissorsView mRockPaperScissorsView;
    /**
     * Created once and reused, so a newer checkFinish call can cancel the pending one.
     */
    private Runnable mFinishRunnable;

    /**
     * Stores the chat kind and id as arguments, which the framework keeps when the fragment is
     * recreated.
     */
    public static IMChatGamesFragment newInstance(boolean isGroup, int id) {
        Bundle args = new Bundle();
        args.putBoolean("is_group", isGroup);
        args.putInt("target_id", id);
        IMChatGamesFragment fragment = new IMChatGamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If an instance is already attached under the tag, that instance simply reopens its panel and
     * this new one is never added. Otherwise this one is added over the parent container.
     * Committing with state loss allowed avoids an exception when this runs after state was saved.
     */
    public void show(FragmentManager fragmentManager, @NonNull ViewGroup parent) {
        Fragment fragment = fragmentManager.findFragmentByTag("group_chat_games");
        if (fragment instanceof IMChatGamesFragment) {
            ((IMChatGamesFragment) fragment).animShowGamesFun();
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The flag makes onViewCreated open the panel right away. It is only written when
                // arguments exist, as newInstance guarantees.
                arguments.putBoolean("show_game", true);
            }
            fragmentManager.beginTransaction().add(parent.getId(), this, "group_chat_games").commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_chat_games, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet args = new BundleGet(getArguments());
        mIsGroup = args.getBoolean("is_group");
        mTargetId = args.getInt("target_id");
        // Defaults to true, so the panel opens on first view unless the argument is explicitly
        // false.
        boolean showGame = args.getBoolean("show_game", true);

        mLayoutGamesFun = view.findViewById(R.id.layout_function);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        GradientDrawable dv = new GradientDrawable();
        dv.setColor(Color.WHITE);
        dv.setCornerRadius(ResUtil.dimenDpInt(8));
        mLayoutGamesFun.setBackground(dv);
        GameAdapter adapter = new GameAdapter(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The grid is filled when the game list arrives. The empty text shows whenever the adapter
        // ends up with no items, including when a null list arrives.
        SongDataMgr3.builder(this).getIMGameLists(mIsGroup, mTargetId).into(KTVGame.class, (res, games, fromCache) -> {
            adapter.setData(games);
            tvEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        });
        if (showGame) {
            animShowGamesFun();
        }
    }

    private void animShowGamesFun() {
        // When the panel is already shown, a second call must not replay the animation or add the
        // tap handler again.
        if (mAnimShowing) {
            return;
        }
        if (isAdded() && mLayoutGamesFun != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
            mLayoutGamesFun.startAnimation(animation);
            // The panel is made visible and the background dimmed only after the in-animation's
            // duration has passed.
            postDelayed(() -> {
                mLayoutGamesFun.setVisibility(View.VISIBLE);
                final View view = getView();
                if (view != null) {
                    // The same dim colour also tints the status bar on Lollipop and later, where
                    // setStatusBarColor exists.
                    int color = (int) (0xFF * DIALOG_DIM_AMOUNT);
                    int backgroundColor = Color.argb(color, 0, 0, 0);
                    view.setBackgroundColor(backgroundColor);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (getActivity() != null && getActivity().getWindow() != null) {
                            getActivity().getWindow().setStatusBarColor(backgroundColor);
                        }
                    }
                    // The root view catches taps outside the panel. The handler removes itself and
                    // clears clickability, so one tap starts exactly one dismiss.
                    view.setOnClickListener(v -> {
                        animDismissGamesFun();
                        view.setOnClickListener(null);
                        view.setClickable(false);
                    });
                    view.setClickable(true);
                }
            }, animation.getDuration());
        }
        mAnimShowing = true;
    }

    private void animDismissGamesFun() {
        if (!mAnimShowing) {
            return;
        }
        if (isAdded() && mLayoutGamesFun != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
            mLayoutGamesFun.startAnimation(animation);
            // The panel is hidden 10 ms before the out-animation's duration ends. Then the dim is
            // cleared, the status bar is reset to white and the idle check is scheduled.
            postDelayed(() -> {
                mLayoutGamesFun.setVisibility(View.GONE);
                if (getView() != null) {
                    getView().setBackgroundColor(0);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        getActivity().getWindow().setStatusBarColor(Color.WHITE);
                    }
                }
                checkFinish();
            }, animation.getDuration() - 10);
            // Clickability is dropped at once, so the root stops consuming taps during the exit
            // animation.
            if (getView() != null) {
                getView().setClickable(false);
            }
        }
        mAnimShowing = false;
    }

    private void onItemClick(KTVGame ktvGame) {
        // gameType 1 is a paid game. Its request shows a loading dialog with a light 0.1 dim that
        // tapping outside does not cancel.
        if (ktvGame.getGameType() == 1) {
            LoadingDialogBuilder builder = new LoadingDialogBuilder(false)
                    .setCanceledOnTouchOutside(false)
                    .setDimAmount(0.1f);
            SongDataMgr3.with(this).gameEntertainmentPay(ktvGame.getType())
                    .showLoading(builder)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            // Only types 121 and 122 queue an animation, as 1 and 2. Other types
                            // succeed without queuing anything.
                            switch (ktvGame.getType()) {
                                case 121: // 骰子
                                    addGame(1);
                                    break;
                                case 122: // 剪刀石头布
                                    addGame(2);
                                    break;
                            }
                        } else {
                            // Code 205114 shows the local lack_of_coin string instead of the
                            // server's toast.
                            if (res.getCode() == 205114) {
                                TipHelper.showShort(R.string.lack_of_coin);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        }
                    });
        } else if (ktvGame.getGameType() == 2) {
            // gameType 2 opens a web page in a draggable window built from the game's
            // window-attribute JSON.
            WebViewWindowAttr windowAttr = JSON.parse(ktvGame.getWindowAttrJson(), WebViewWindowAttr.class);
            windowAttr.setDrag(true);
            // The chat id is appended as a query parameter named after the chat kind. URL U with
            // id 42 becomes U?group_id=42 in a group chat and U?user_id=42 in a peer chat.
            String uri = mIsGroup ? ktvGame.getUrl() + "?group_id=" + mTargetId : ktvGame.getUrl() + "?user_id=" + mTargetId;
            ActivityUtil.startWebActivity(ktvGame.getName(), uri, windowAttr);
        }
    }

    /**
     * Enqueues the game and starts playing only if nothing is running; a running game picks up the
     * next one when it ends.
     */
    private void addGame(int gameCountDownType) {
        mGameQueue.add(gameCountDownType);
        if (!mInGameAnim) {
            nextGame();
        }
    }

    private void nextGame() {
        if (mInGameAnim) {
            return;
        }
        // The flag is set before dispatch and cleared again for an empty queue or for type 3, so
        // only a started game leaves it set.
        mInGameAnim = true;
        Integer gameType = mGameQueue.pollFirst();
        if (gameType != null) {
            switch (gameType) {
                // Type 3 starts nothing; it just ends this step.
                case 3:
                    mInGameAnim = false;
                    break;
                case 1: // 骰子
                    startDice();
                    break;
                case 2: // 剪刀石头布
                    startRockPaperScissors();
                    break;
            }
        } else {
            mInGameAnim = false;
        }
        // Nothing was started, so the queue is idle and the close timer is restarted.
        if (!mInGameAnim) {
            checkFinish();
        }
    }

    private void startDice() {
        // The view and its result listener are set up on the first game only; later games reuse
        // them.
        if (mDiceView == null) {
            mDiceView = requireView().findViewById(R.id.dice_view);
            mDiceView.setOnResultListener(result -> {
                int senderId = getLastUserId();
                GameDiceMessage gameMessage;
                if (mIsGroup) {
                    // Each result is sent as a dice message. A group chat uses a newly created
                    // group sender and a private chat uses the peer sender; both send callbacks do
                    // nothing.
                    gameMessage = GameDiceMessage.obtain(result);
                    FamilyGroupMessageActivity activity = new FamilyGroupMessageActivity(mTargetId, Configure.ins().getLastUid(), GroupMessageDB.getInstance());
                    activity.sendTestMessageContent(gameMessage, byServer -> {
                    });
                } else {
                    gameMessage = GameDiceMessage.obtain(result);
                    PeerMessageActivity pm = PeerMessageActivity.getInstance(mTargetId, senderId);
                    pm.sendTestMessageContent(gameMessage, result1 -> {
                    });
                }
                FragmentActivity activity = getActivity();
                // When the host is a chat screen, the message is also added to that screen's list,
                // with the timestamp in seconds and marked outgoing.
                if (activity instanceof MessageActivity) {
                    IMessage message = new IMessage();
                    message.timestamp = CastUtil.parseInt(System.currentTimeMillis() / 1000);
                    message.sender = senderId;
                    message.receiver = mTargetId;
                    message.setContent(gameMessage);
                    message.isOutgoing = true;
                    ((MessageActivity) activity).addMessage(message);
                }
                // The result stays visible for 2 s. Then the view hides, the flag clears and
                // nextGame runs, which chains through the whole queue.
                mDiceView.postDelayed(() -> {
                    mDiceView.setVisibility(View.GONE);
                    mInGameAnim = false;
                    nextGame();
                }, 2000);

            });
        }
        mDiceView.setVisibility(View.VISIBLE);
        // Each run resets the view with -1 before starting.
        mDiceView.setResult(-1).start();
    }

    private void startRockPaperScissors() {
        if (mRockPaperScissorsView == null) {
            mRockPaperScissorsView = requireView().findViewById(R.id.rock_paper_scissors_view);
            // Follows the same flow as the dice listener, using a rock-paper-scissors message.
            mRockPaperScissorsView.setOnResultListener(result -> {
                int senderId = getLastUserId();
                GameRockPaperScissorsMessage gameMessage;
                if (mIsGroup) {
                    gameMessage = GameRockPaperScissorsMessage.obtain(result);
                    FamilyGroupMessageActivity activity = new FamilyGroupMessageActivity(mTargetId, Configure.ins().getLastUid(), GroupMessageDB.getInstance());
                    activity.sendTestMessageContent(gameMessage, result12 -> {
                    });
                } else {
                    gameMessage = GameRockPaperScissorsMessage.obtain(result);
                    PeerMessageActivity pm = PeerMessageActivity.getInstance(mTargetId, senderId);
                    pm.sendTestMessageContent(gameMessage, result1 -> {
                    });
                }
                FragmentActivity activity = getActivity();
                if (activity instanceof MessageActivity) {
                    IMessage message = new IMessage();
                    message.timestamp = CastUtil.parseInt(System.currentTimeMillis() / 1000);
                    message.sender = senderId;
                    message.receiver = mTargetId;
                    message.setContent(gameMessage);
                    message.isOutgoing = true;
                    ((MessageActivity) activity).addMessage(message);
                }
                // Holds the result for 2 s, then hands control back to the queue just as the dice
                // game does.
                mRockPaperScissorsView.postDelayed(() -> {
                    mRockPaperScissorsView.setVisibility(View.GONE);
                    mInGameAnim = false;
                    nextGame();
                }, 2000);

            });
        }
        mRockPaperScissorsView.setVisibility(View.VISIBLE);
        mRockPaperScissorsView.setResult(-1).start();
    }

    /**
     * Debounces the close. The first call creates the check, later calls cancel the pending one,
     * and every call posts it 8 s out, so the timer counts from the latest call.
     */
    private void checkFinish() {
        if (mFinishRunnable == null) {
            mFinishRunnable = () -> {
                if (!isAdded()) {
                    return;
                }
                // Closes only when no game is playing or waiting, the panel is neither shown nor
                // visible, and no child fragment extends BaseFragment.
                if (!mInGameAnim && mGameQueue.size() == 0 && !mAnimShowing && mLayoutGamesFun != null && mLayoutGamesFun.getVisibility() != View.VISIBLE) {
                    List<Fragment> fragments = getChildFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof BaseFragment) {
                            return;
                        }
                    }
                    finish();
                }
            };
        } else {
            removeCallbacks(mFinishRunnable);
        }
        postDelayed(mFinishRunnable, KEEP_DURATION);
    }

    /**
     * Grid adapter that keeps its own copy of the game list.
     */
    private static class GameAdapter extends BaseAdapter2 {
        private final List<KTVGame> mData = new ArrayList<>();
        private final Action1<KTVGame> mItemClickListener;
        private final ColorDrawable mPlaceholderDrawable;

        public GameAdapter(Action1<KTVGame> onItemClick) {
            mItemClickListener = onItemClick;
            // One placeholder drawable is shared by all cells for loading and failed icons.
            mPlaceholderDrawable = new ColorDrawable(Color.parseColor("#EDEDED"));
        }

        /**
         * Null data clears the grid, which in turn makes the empty text show.
         */
        public void setData(List<KTVGame> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_ktv_game_center, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, @NonNull BaseHolder2 holder, int position) {
            KTVGame item = mData.get(position);
            ImageView ivIcon = holder.findViewById(R.id.iv_icon);
            TextView tvPrice = holder.findViewById(R.id.tv_price);
            TextView tvName = holder.findViewById(R.id.tv_name);
            StringBuilder sb = new StringBuilder("(");
            // The price uses the first currency word when priceType is 0 and the second otherwise,
            // and is wrapped in parentheses.
            sb.append(TextUtil.getString(R.string.game_price, item.getPrice(), item.getPriceType() == 0 ? "金幣" : "鑽石"));
            sb.append(")");
            tvPrice.setText(sb.toString());
            // The price shows only for paid games. INVISIBLE rather than GONE keeps the price's
            // space in every cell.
            tvPrice.setVisibility(item.getGameType() == 1 ? View.VISIBLE : View.INVISIBLE);
            tvName.setText(item.getName());
            Glide.with(context).load(item.getIcon()).placeholder(mPlaceholderDrawable).error(mPlaceholderDrawable).into(ivIcon);
            // A tap passes the bound item back to the fragment's onItemClick.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onAction(item));
        }

        @Override
        public int getItemCount() {
            // This count decides the empty-text visibility after each load.
            return mData.size();
        }
    }
}
