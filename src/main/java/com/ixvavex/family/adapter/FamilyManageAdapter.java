/*
 * Renders a family's member list in a RecyclerView and gives each row a management menu whose
 * options depend on the viewer role held in type. The caller supplies members through
 * updateDataSet, and ItemHolder binds each row by reading that shared list through getItem.
 * Tapping a row's more button opens an AttenDialogFragment built for that member. The chosen
 * dialog item comes back through onClickItem and goes to the OnMenuItemClickListener together with
 * type. Once the caller has acted, it can drop the row with removeItemWithUid.
 */
package com.ixvavex.family.adapter;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.family.model.FamilyMemberInfo;
import com.ixvavex.family.utils.LevelHelper;
import com.ixvavex.im.fragments.AttenDialogFragment;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import java.util.List;

public class FamilyManageAdapter extends EasyBothAdapter<RecyclerView.ViewHolder> {
    private List<FamilyMemberInfo> mDatas;
    /**
     * bindData and showMultiMenu branch on 0, 1 and 2; any other value hides every more button and
     * opens no menu.
     */
    private int type;//0 member ,1 :创建者 login, 2 ，管理者 login
    /**
     * May stay null, in which case menu picks are ignored.
     */
    private OnMenuItemClickListener mItemClickListner;

    public FamilyManageAdapter(int type) {
        super();
        this.type = type;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so removeItemWithUid later
     * edits that same list object; a null list yields zero child rows.
     */
    public void updateDataSet(List<FamilyMemberInfo> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose uid matches; for an unknown uid the position is -1 and
     * nothing changes.
     */
    public void removeItemWithUid(int uid) {
        int position = getPositionWithUid(uid);
        if (position >= 0) {
            this.mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Linear scan that returns the first match, so with duplicate uids the earliest row wins; null
     * entries are skipped and -1 means not found.
     */
    public int getPositionWithUid(int uid) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            FamilyMemberInfo info = getItem(i);
            if (info != null && info.uid == uid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getChildItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return this.mDatas == null ? 0 : mDatas.size();
    }

    public FamilyMemberInfo getItem(int position) {
        // Gives null for a null list or a position at or past getItemCount, which bindData and
        // getPositionWithUid treat as no member.
        if (mDatas != null && position < getItemCount()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(inflate(parent.getContext(), R.layout.item_family_manage));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateChildViewHolder only ever creates ItemHolder, which is a
        // BaseHolder.
        BaseHolder baseHolder = (BaseHolder) holder;
        baseHolder.bindData(position);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listner) {
        this.mItemClickListner = listner;
    }

    public class ItemHolder extends BaseHolder implements View.OnClickListener, AttenDialogFragment.OnItemClickListener {
        @ViewInject(id = R.id.avatar)
        public AvatarView avatar;

        @ViewInject(id = R.id.tv_name)
        public TextView tv_name;

        @ViewInject(id = R.id.tv_level)
        public TextView tv_level;

        @ViewInject(id = R.id.tv_type)
        public TextView tv_type;

        @ViewInject(id = R.id.img_more, bindClick = true)
        public ImageButton img_more;

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Fills the @ViewInject fields from itemView, with this holder passed as the click
            // target that onClick relies on for img_more.
            ViewUtils.bindViewIds(this, itemView, this);
        }

        @Override
        public void bindData(int position) {
            FamilyMemberInfo info = getItem(position);
            if (info != null) {
                tv_name.setText(info.nick);
                avatar.loadAvatar(info.uid);
                // The bound member rides in the tag so onClick acts on this row's member.
                img_more.setTag(info);
                // Position 0 hides the role badge; any other code is named by getStrNameWithType,
                // e.g. 2 shows the manager string and an unknown code such as 5 shows member.
                if (info.position != 0) {
                    tv_type.setText(getStrNameWithType(info.position));
                    tv_type.setVisibility(View.VISIBLE);
                } else {
                    tv_type.setVisibility(View.GONE);
                }
                // Under type 1 the button shows on every non-creator row; type 2 hides it on the
                // creator, shows it on a manager row only when that manager is the logged-in user,
                // and shows it on plain members; type 0 shows it only on the viewer's own row. A
                // non-positive logged-in uid matches no row.
                if (type == 1 && !info.isCreateor()) {
                    img_more.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    if (info.isCreateor()) {
                        img_more.setVisibility(View.GONE);
                    } else if (info.isManager()) {
                        int curUid = getUid();
                        if (curUid > 0 && curUid == info.uid) {
                            img_more.setVisibility(View.VISIBLE);
                        } else {
                            img_more.setVisibility(View.GONE);
                        }
                    } else if (info.isMember()) {
                        img_more.setVisibility(View.VISIBLE);
                    } else {
                        img_more.setVisibility(View.GONE);
                    }
                } else if (type == 0) {
                    int curUid = getUid();
                    if (curUid > 0 && curUid == info.uid) {
                        img_more.setVisibility(View.VISIBLE);
                    } else {
                        img_more.setVisibility(View.GONE);
                    }

                } else {
                    img_more.setVisibility(View.GONE);
                }
                // A positive resource id shows the badge image with empty text; otherwise the
                // image is cleared and the popularity title is shown, so a recycled row keeps no
                // stale badge.
                int imgId = LevelHelper.getInstance().getPopularityBrandResWithLevel(info.popularityLevel);
                if (imgId > 0) {
                    Drawable drawable = getContext().getResources().getDrawable(imgId);
                    // setCompoundDrawables draws nothing without bounds, so the drawable's
                    // intrinsic size is set first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_level.setCompoundDrawables(drawable, null, null, null);
                    tv_level.setText("");
                } else {
                    tv_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tv_level.setText(info.popularityTitle);
                }
                tv_level.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_more) {
                // Reading the member from the tag rather than from a stored position keeps the
                // action on this row's member even after rows above it were removed.
                Object tag = v.getTag();
                // The tag holds the member bound to this row, so removals above it do not shift
                // it. Without a member no menu opens.
                final FamilyMemberInfo info = tag instanceof FamilyMemberInfo ? (FamilyMemberInfo) tag : null;
                if (info != null) {
                    showMultiMenu(info);
                }

            }
        }

        private void showMultiMenu(FamilyMemberInfo info) {
            // The creator menu toggles manager status and offers removal; its first item reads
            // cancel when the member is already a manager and set otherwise.
            if (type == 1) {
                String[] items;
                if (info.isManager()) {
                    items = getMenuArray(getString(R.string.family_cancel_manager), getString(R.string.family_out));
                } else {
                    items = getMenuArray(getString(R.string.family_setting_manager), getString(R.string.family_out));
                }
                if (items != null) {
                    showManageDialog(items, info, this);
                }
            } else if (type == 2) {
                String[] items;
                int curUid = getUid();
                // In the manager menu the viewer's own row offers exit and every other row offers
                // removal.
                if (curUid > 0 && curUid == info.uid) {
                    items = new String[]{getString(R.string.family_exit)};
                } else {
                    items = new String[]{getString(R.string.family_out)};
                }
                showManageDialog(items, info, this);
            } else if (type == 0) { // 成员管理,只能退出家族
                int curUid = getUid();
                if (curUid > 0 && curUid == info.uid) {
                    showManageDialog(new String[]{getString(R.string.family_exit)}, info, this);
                }
            }
        }

        private void showManageDialog(String[] items, FamilyMemberInfo info, AttenDialogFragment.OnItemClickListener listener) {
            // The member is handed to the dialog along with the menu items.
            AttenDialogFragment dialogFragment = AttenDialogFragment.newInstance(items, info);
            dialogFragment.setOnItemClickListener(listener);
            // The cast requires the holder's context to be a FragmentActivity.
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(dialogFragment, "AttenDialogFragment");
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state.
            ft.commitAllowingStateLoss();
        }

        @Override
        public void onClickItem(ViewGroup parent, View itemView, int position, Parcelable extra) {
            if (mItemClickListner != null) {
                mItemClickListner.onItemClick(type, parent, itemView, position, extra);
            }
        }

        /**
         * The parameter is a member's position code, not the viewer type field.
         */
        public String getStrNameWithType(int memberPosition) {
            if (memberPosition == 1) {
                return getString(R.string.creator);
            }
            if (memberPosition == 2) {
                return getString(R.string.manager);
            }
            return getString(R.string.member);
        }

        /**
         * Read fresh on every call; the callers require it to be positive before comparing it with
         * a row's uid.
         */
        public int getUid() {
            return Configure.ins().getLastUid();
        }

        /**
         * Returns the varargs array as is, keeping the order given.
         */
        private String[] getMenuArray(String... arg) {
            return arg;
        }
    }

    /**
     * A single handler can use type to tell the creator, manager and member menus apart.
     */
    public interface OnMenuItemClickListener {
        public void onItemClick(int type, ViewGroup parent, View itemView, int position, Parcelable extra);
    }
}
