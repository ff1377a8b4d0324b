/*
 * A click opens a chooser for a mail SENDTO intent with a feedback subject and a starter body,
 * then hides the menu.
 */
package com.lw.wp8Xlauncher.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lenny.kennylauncher.R;

class FeedbackClickListener implements View.OnClickListener {
    final Context context;

    FeedbackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.SENDTO");
            // The subject joins the feedback and app_name string resources with a colon.
            intent.putExtra("android.intent.extra.SUBJECT", this.context.getResources().getString(R.string.feedback) + ": " + this.context.getResources().getString(R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT", "Write your feedback here : \n");
            intent.setData(Uri.parse("mailto: feedback@mail.example"));
            this.context.startActivity(Intent.createChooser(intent, this.context.getResources().getString(R.string.feedback)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ControlCenter.hide(this.context);
    }
}
