/*
 * Shows the about screen under the shared action bar. It displays a fixed version label and, when
 * the stored filing number is non-empty, a tappable line that opens a fixed web page.
 */
package com.pelvevik.qnclzs.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.AppDbHelper;

public class AboutActivity extends BaseActivity {

    @Override
    protected void init() {
        TextView tv_ver_name=findViewById(R.id.tv_ver_name);


        // The version text is a literal, so it has to be edited by hand; it is not read from the
        // package info.
        tv_ver_name.setText(TextUtils.concat("v 1.0.1"));

        TextView tv_beian=findViewById(R.id.tv_beian);
        String beian= AppDbHelper.getBeiAn(this);
        // A null or empty value hides the line with GONE, so the line takes no space and its click
        // listener can never fire.
        if (!TextUtils.isEmpty(beian)){
            tv_beian.setVisibility(View.VISIBLE);
            tv_beian.setText(beian);
        }else {
            tv_beian.setVisibility(View.GONE);
        }
        tv_beian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://beian.miit.gov.cn/"));
                startActivity(intent);
            }
        });

    }

    @Override
    protected boolean neadActionBar() {
        return true;
    }

    @Override
    protected String getActionTitle() {
        return "关于我们";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

}
