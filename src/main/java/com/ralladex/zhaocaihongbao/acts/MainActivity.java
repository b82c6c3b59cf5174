/*
 * Hosts a home tab and a red-packet tab as two fragments in one container. Both fragments are
 * added once at creation, with the red-packet one hidden. A tab click swaps which fragment is
 * shown by hiding one and showing the other, so neither is recreated and each keeps its state
 * while hidden.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.fragment.HomeFragment;
import com.ralladex.zhaocaihongbao.fragment.RedBagFragment;

/**
 * 主页面：首页和红包两个标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private HomeFragment homeFragment;
    private RedBagFragment redBagFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_redbag).setOnClickListener(this);

        homeFragment = new HomeFragment();
        redBagFragment = new RedBagFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, homeFragment)
                .add(R.id.fragment_container, redBagFragment)
                .hide(redBagFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                showTab(homeFragment, redBagFragment);
                break;
            case R.id.tab_redbag:
                showTab(redBagFragment, homeFragment);
                break;
        }
    }

    private void showTab(Fragment shown, Fragment hidden) {
        // Acts only when the chosen tab is hidden, so tapping the tab already on screen commits no
        // transaction.
        if (shown.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(hidden).show(shown).commit();
        }
    }
}
