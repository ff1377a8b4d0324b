/*
 * Opens ThemePreview for a tapped theme cell, passing the grid position plus one as the "position"
 * extra, so the first cell sends 1.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.content.Intent;
import android.view.View;

class ThemeItemClickListener implements View.OnClickListener {
    final ThemeGridAdapter adapter;
    final int            position;


    ThemeItemClickListener(ThemeGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view){
        Intent intent = new Intent(adapter.context, ThemePreview.class);
        intent.putExtra("position", position + 1);
        adapter.context.startActivity(intent);
    }
}
