/*
 * Shows the about screen with the franchisee's seller phone taken from AppData.
 */
package com.belmetec.htkxxt;

import android.os.Bundle;
import android.widget.TextView;

public class UIAboutActivity extends UIHtkActivity {

    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        phoneView = (TextView) this.findViewById(R.id.activity_about_textview_franchisee_phone);

        // 显示加盟商电话
        String sellerPhone = AppData.getFranchisee().getSellerPhone();
        // A null or blank phone leaves the layout's own text in place.
        if (sellerPhone != null && sellerPhone.trim().length() > 0) {
            phoneView.setText(sellerPhone);
        }
    }
}
