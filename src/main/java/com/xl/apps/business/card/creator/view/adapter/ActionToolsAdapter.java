/*
 * Supplies a RecyclerView with one row per ActionTools entry; each row shows an icon and a name
 * or, for a divider entry, only a separator. Binding tags each row view with its position and
 * registers the adapter itself as the click listener. onClick reads that tag back and reports it
 * through the AdapterView.OnItemClickListener given to setOnItemClickListener.
 */
package com.xl.apps.business.card.creator.view.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.model.enums.ActionTools;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.libs.crosspromo.CrossPromoLib;

import java.util.ArrayList;

public class ActionToolsAdapter extends RecyclerView.Adapter<ActionToolsAdapter.ViewHolder> implements View.OnClickListener {

  private LayoutInflater inflater;
  private AdapterView.OnItemClickListener listener;
  private ArrayList<ActionTools> mList;
  Context mContext;

  int width;

  public ActionToolsAdapter(Context context, ArrayList<ActionTools> list) {
    this.inflater = LayoutInflater.from(context);
    this.mList = list;
    this.mContext = context;

    // Item width is derived from a fifth of the screen height
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // Example: heightPixels 1920 gives 384; on a smartphone width becomes 314, otherwise 192.
    float height = displayMetrics.heightPixels;
    height = height * 0.2f;
    if(CrossPromoLib.IS_SMART_PHONE)
      width = (int)height - 70;
    else
      width = (int)(height * 0.5f);
  }

  public ActionTools getItem(int position) {
    return this.mList.get(position);
  }

  public int getItemCount() {
    return this.mList.size();
  }

  /**
   * Requires setOnItemClickListener to have been called first. The parent argument is null and the
   * id is 0, so listeners should rely only on the view and position.
   */
  public void onClick(View view) {
    this.listener.onItemClick(null, view, (Integer) view.getTag(), 0L);
  }

  /**
   * Only swaps the backing list that getItem, getItemCount and binding read from.
   */
  public void setActionToolsData(ArrayList<ActionTools> list) {
    this.mList = list;
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    this.listener = onItemClickListener;
  }

  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.setData(this.mList.get(position), position);
    holder.setOnClickListener(this);
  }

  public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
    return new ViewHolder(this.inflater.inflate(R.layout.action_tools_list_item, group, false));
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tools_image)
    ImageView toolImage;
    @BindView(R.id.tools_name)
    TextView toolName;
    View view;

    public ViewHolder(View view) {
      super(view);
      this.view = view;
      ButterKnife.bind(this, view);
    }

    private void setOnClickListener(View.OnClickListener onClickListener) {
      this.view.setOnClickListener(onClickListener);
    }

    public void setData(ActionTools tool, int position) {
      // Visibility is reset on every bind because holders are recycled, so a row that earlier
      // showed a divider gets its icon and name back.
      toolImage.setVisibility(View.VISIBLE);
      toolName.setVisibility(View.VISIBLE);
      divider.setVisibility(View.GONE);
      // Divider entries show only the separator line
      if(tool.name().equalsIgnoreCase("DIV")){
        toolImage.setVisibility(View.GONE);
        toolName.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
      }
      toolName.setTypeface(CommonUtil.getMontserratRegular(mContext));
      toolName.setText(tool.getToolName());
      toolImage.setImageResource(tool.getResourceId());
      // The position stored here is what onClick unboxes as an Integer.
      view.setTag(position);
    }
  }
}
