/*
 * Lets the user exchange their point balance, shown in yuan, for a payout request. The user enters
 * an account, a name and a whole-yuan amount. When the balance is sufficient, the code deducts
 * amount×100 points through ShowApplication, resets the stored "taskcount" to 0 and shows a
 * confirmation toast. The balance text is refreshed in onResume and again right after each
 * deduction, so it tracks ShowApplication.getUserPoint.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.ShowApplication;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;

/**
 * 提现页面
 */

public class TiXianActivity extends Activity implements View.OnClickListener {

    LinearLayout backLayout;
    TextView centerTitle;
    TextView rightTitle;
    //积分文本
    TextView pointsText;
    //兑换按钮
    TextView exchangeButton;
    //提现
    TextView withdrawText;

    private EditText accountInput;
    private EditText nameInput;
    private EditText amountInput;
    //兑换金额
    private int exchangeAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        backLayout= findViewById(R.id.back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        centerTitle= findViewById(R.id.tv_center);
        rightTitle= findViewById(R.id.tv_right);
        pointsText= findViewById(R.id.tv_point);
        exchangeButton= findViewById(R.id.exchange);
        withdrawText= findViewById(R.id.tv_tx);

        rightTitle.setText("收入明细");
        rightTitle.setVisibility(View.GONE);
        centerTitle.setText("兑换支付宝");

        accountInput = findViewById(R.id.edit_exchange1);
        nameInput = findViewById(R.id.edit_exchange2);
        amountInput = findViewById(R.id.edit_exchange3);

        exchangeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this page, so a balance changed on another page shows
        // up here; points are held in cents and shown as yuan through formatCentsToYuan.
        pointsText.setText(MoneyFormatUtils.formatCentsToYuan(ShowApplication.getUserPoint()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exchange:
                int userPoint = ShowApplication.getUserPoint();
                // All three fields must be non-empty; whitespace-only input counts as filled,
                // because TextUtils.isEmpty checks only length.
                if(TextUtils.isEmpty(accountInput.getText().toString())||TextUtils.isEmpty(nameInput.getText().toString())||TextUtils.isEmpty(amountInput.getText().toString())){
                    Toast.makeText(this, "填写信息不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        // Any text parseInt rejects, such as "2.5", "abc" or a number beyond int
                        // range, becomes 0 and so fails the check below.
                        exchangeAmount = Integer.parseInt(amountInput.getText().toString());
                    } catch (NumberFormatException e) {
                        exchangeAmount = 0;
                    }
                    if (exchangeAmount < 1) {
                        Toast.makeText(this, "兑换金额不正确", Toast.LENGTH_SHORT).show();
                    } else if (userPoint>exchangeAmount*100L-1){
                        ShowApplication.storeInt("taskcount", 0);
                        // Reached only when exchangeAmount*100 is at most userPoint, itself an
                        // int, so this int multiplication cannot overflow.
                        ShowApplication.spendUserPoint(exchangeAmount*100);
                        pointsText.setText(MoneyFormatUtils.formatCentsToYuan(ShowApplication.getUserPoint()));
                        Toast.makeText(this, "兑换申请成功，工作人员3-10个工作日审核打款", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
