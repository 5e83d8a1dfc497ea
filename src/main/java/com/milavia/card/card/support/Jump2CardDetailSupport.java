/*
 * A click listener that opens the card detail screen through MyRouter for the card id given at
 * construction; a null or empty id makes the click do nothing.
 */
package com.milavia.card.card.support;

import android.text.TextUtils;
import android.view.View;

import com.milavia.mall.common.util.router.MyRouter;

public class Jump2CardDetailSupport implements View.OnClickListener {

    public Jump2CardDetailSupport(String cardId) {
        this.cardId = cardId;
    }

    private String cardId;

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(cardId)) {
            MyRouter.goCardDetail(v.getContext(), cardId);
        }
    }
}
