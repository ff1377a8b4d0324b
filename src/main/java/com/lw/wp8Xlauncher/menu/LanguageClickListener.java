/*
 * A click only starts LanguageActivity, leaving both the menu and the pager page as they are.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lw.wp8Xlauncher.otheractivity.LanguageActivity;

class LanguageClickListener implements View.OnClickListener {
    final Context context;

    LanguageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.context.startActivity(new Intent(this.context, LanguageActivity.class));
    }
}
