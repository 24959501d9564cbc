/*
 * Passes the bounty-challenge rule layout to RushTopRuleDialog's constructor and inherits
 * everything else.
 */
package com.kz.taozizhuan.dialog;

import android.content.Context;

import com.kz.taozizhuan.R;

public class BountyChallengeRuleDialog extends RushTopRuleDialog {

    public BountyChallengeRuleDialog(Context context) {
        super(context, R.layout.dialog_bounty_challenge_rule);
    }
}
