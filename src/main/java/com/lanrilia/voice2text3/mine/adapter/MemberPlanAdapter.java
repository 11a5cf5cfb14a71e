/*
 * Fills one item_vip_plan row per membership plan: the plan name, the description with the phrase
 * "折合价格" removed, the proposed price struck through, the actual price cut to two decimals, and a
 * fixed "5" in the fen label. The row's position decides which labels show. The first row gets the
 * discount and fen labels without the recommend icon, and every later row gets the reverse. The
 * item's select flag picks the card background, and for rows after the first it also picks the
 * recommend icon's background.
 */
package com.lanrilia.voice2text3.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.entity.MemberPlanData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 会员套餐适配
 *
 */
public class MemberPlanAdapter extends BaseQuickAdapter<MemberPlanData, BaseViewHolder> {

    /**
     * Only used to read the min2 and fen3 format strings.
     */
    private Context context;

    public MemberPlanAdapter(List<MemberPlanData> data, Context context) {
        super(R.layout.item_vip_plan, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPlanData item) {
        helper.setText(R.id.tv_add_on_name, item.getPlanName());
        String content = item.getPlanDescription();
        // A null or empty description passes through unchanged; otherwise every occurrence of the
        // phrase is stripped.
        if (!TextUtils.isEmpty(item.getPlanDescription())) {
            content = item.getPlanDescription().replaceAll("折合价格", "");
        }
        helper.setText(R.id.tv_discount, content);

        helper.setText(R.id.tv_original_price, String.format(context.getString(R.string.min2), item.getProposedPrice()));
        // "#.##" keeps at most two decimals and drops trailing zeros, so 29.90 becomes "29.9" and
        // 30.0 becomes "30".
        helper.setText(R.id.tv_price, new DecimalFormat("#.##").format(item.getActualPrice()));
        helper.setText(R.id.tv_fen, String.format(context.getString(R.string.fen3), "5"));
        TextView textView = helper.getView(R.id.tv_original_price);
         // setFlags replaces the paint's flags outright, leaving only strike-through and
         // anti-aliasing.
         textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.tv_discount, true);
            helper.setGone(R.id.iv_recommend, false);
            helper.setVisible(R.id.tv_fen, true);
        } else {
            helper.setGone(R.id.tv_discount, false);
            helper.setVisible(R.id.iv_recommend, true);
            helper.setGone(R.id.tv_fen, false);
        }
        // Both branches set the backgrounds on every bind, so a recycled row never keeps the look
        // of its previous item.
        if (item.getSelect()) {
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_vip_card_sel);
            if (helper.getLayoutPosition() != 0) {
                //显示选中推荐图标
                 helper.setBackgroundRes(R.id.iv_recommend, R.drawable.bg_conner7_e5ad8f);
            }
        } else {
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_vip_card);
            if (helper.getLayoutPosition() != 0) {
                //显示未选中推荐图标
                 helper.setBackgroundRes(R.id.iv_recommend, R.drawable.bg_conner7_fbf4ec);
            }
        }
    }
}
