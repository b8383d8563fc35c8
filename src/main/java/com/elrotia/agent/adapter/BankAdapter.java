/*
 * Lists bank accounts, showing number, type and holder name for each. The one whose id matches the
 * default bank id given at construction is marked as already selected, and every other row shows a
 * click-to-select label. The default id is fixed for the adapter's life because no setter exists,
 * so a different choice needs a new adapter.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.Bank;
import com.elrotia.agent.util.KiliUtils;

import java.util.List;

public class BankAdapter extends BaseAdapter {
    private String defBankId;
    private List<Bank> banks;

    public BankAdapter(List<Bank> banks, String defBankId) {
        this.defBankId = defBankId;
        this.banks = banks;
    }

    public int getCount() {
        // A null list yields zero rows.
        return banks == null ? 0 : banks.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bank, viewGroup, false);
        TextView tvBankNo = view.findViewById(R.id.tv_item_bank_no);
        TextView tvBankType = view.findViewById(R.id.tv_item_bank_type);
        TextView tvBankName = view.findViewById(R.id.tv_item_bank_name);
        TextView tvBankSelect = view.findViewById(R.id.tv_item_bank_select);
        Bank bank = banks.get(i);
        tvBankNo.setText(bank.account_no);
        tvBankName.setText(bank.account_name);
        tvBankType.setText(bank.type);
        // The emptiness check comes first, so a null or empty default id marks no row. For
        // example, with default "7", only the bank whose id equals "7" gets the selected drawable
        // and text, and all others get the default drawable.
        if (!KiliUtils.isEmpty(defBankId) && defBankId.equals(bank.id)) {
            tvBankSelect.setBackgroundResource(R.drawable.ic_bank_sel);
            tvBankSelect.setText(viewGroup.getResources().getString(R.string.text_already_select));
        } else {
            tvBankSelect.setBackgroundResource(R.drawable.ic_bank_def);
            tvBankSelect.setText(viewGroup.getResources().getString(R.string.text_click_select));
        }
        return view;
    }
}
