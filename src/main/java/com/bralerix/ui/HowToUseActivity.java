/*
 * Shows a two-step or five-step usage guide, picking its texts and remote images from the "type"
 * extra set by newIntent. "sticker" and "emoticon" each show two steps and hide the extra steps
 * layout. Any other value, including a missing extra, shows the emoji guide with five images.
 * initImgs fills the image address fields, and it must run before any image is loaded, because the
 * fields start out empty.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import base.BasicActivity;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public class HowToUseActivity extends BasicActivity {

    /**
     * Extra key shared by newIntent and onCreate, so both sides read and write the same entry.
     */
    private static String TYPE = "type";
    private String sticker_setup1_img = "";
    private String sticker_setup2_img = "";
    private String textface_setup1_img = "";
    private String textface_setup2_img = "";
    private String emoji_setup1_img = "";
    private String emoji_setup2_img = "";
    private String emoji_setup3_img = "";
    private String emoji_setup4_img = "";
    private String emoji_setup5_img = "";

    /**
     * Each address is assigned here instead of in the field initializers. Loading before this call
     * would pass empty strings to Glide.
     */
    private void initImgs() {
        emoji_setup2_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_02_2.png";
        emoji_setup3_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_03.png";

        sticker_setup1_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_sticker_01.png";
        sticker_setup2_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_sticker_02.png";

        emoji_setup1_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_01.png";
        emoji_setup4_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_04.png";
        emoji_setup5_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_emoji_05.png";

        textface_setup1_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_facetext_01.png";
        textface_setup2_img = "https://cdn.images.example/picture/20200225/pro_png_compressed/img_how_to_use_facetext_02.png";
    }

    /**
     * Example: newIntent(ctx, "sticker") stores "sticker" under "type", and onCreate then takes
     * the sticker branch.
     */
    public static Intent newIntent(@NonNull Context context, String content) {
        Intent intent = new Intent(context, HowToUseActivity.class);
        intent.putExtra(TYPE, content);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        TextView tv1 = (TextView) findViewById(R.id.tv_setup_1);
        TextView tv2 = (TextView) findViewById(R.id.tv_setup_2);
        AppCompatImageView iv1 = (AppCompatImageView) findViewById(R.id.iv_setup1);
        AppCompatImageView iv2 = (AppCompatImageView) findViewById(R.id.iv_setup2);
        AppCompatImageView iv3 = (AppCompatImageView) findViewById(R.id.iv_setup3);
        AppCompatImageView iv4 = (AppCompatImageView) findViewById(R.id.iv_setup4);
        AppCompatImageView iv5 = (AppCompatImageView) findViewById(R.id.iv_setup5);
        initImgs();
        LinearLayout ll_setup = (LinearLayout) findViewById(R.id.ll_emoji_setup);

        // The string comparisons are written constant-first, so a null extra does not throw and
        // instead falls through to the emoji branch.
        String content = getIntent().getStringExtra(TYPE);
        if ("sticker".equals(content)) {
            ll_setup.setVisibility(View.GONE);
            tv1.setText(getString(R.string.sticker_htu_setup1));
            tv2.setText(getString(R.string.sticker_htu_setup2));
            // Glide.with(this) ties each load to this activity's lifecycle. iv3 to iv5 receive no
            // image in this branch or in the emoticon branch.
            Glide.with(this).load(sticker_setup1_img).into(iv1);
            Glide.with(this).load(sticker_setup2_img).into(iv2);
        } else if ("emoticon".equals(content)) {
            ll_setup.setVisibility(View.GONE);
            tv1.setText(getString(R.string.textface_htu_setup1));
            tv2.setText(getString(R.string.textface_htu_setup2));
            Glide.with(this).load(textface_setup1_img).into(iv1);
            Glide.with(this).load(textface_setup2_img).into(iv2);
        } else {
            // The extra steps layout is made visible explicitly here, and only this branch fills
            // iv3 to iv5.
            ll_setup.setVisibility(View.VISIBLE);
            tv1.setText(getString(R.string.emoji_htu_setup1));
            tv2.setText(getString(R.string.emoji_htu_setup2));
            Glide.with(this).load(emoji_setup1_img).into(iv1);
            Glide.with(this).load(emoji_setup2_img).into(iv2);
            Glide.with(this).load(emoji_setup3_img).into(iv3);
            Glide.with(this).load(emoji_setup4_img).into(iv4);
            Glide.with(this).load(emoji_setup5_img).into(iv5);
        }
    }

    @Override
    public String getPageName() {
        return "HowToUse";
    }
}
