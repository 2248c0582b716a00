/*
 * Shows a product's loan conditions in a list that does not scroll on its own. The list is kept in
 * a field, so the owner can call setLoanCondition before or after onCreateView and the same data
 * is shown.
 */
package com.dorleno.indon.uangcash.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.adapter.LoanCdtAdapter;

import java.util.ArrayList;
import java.util.List;

/** Loan conditions of a product. The list may be set before the view exists. */
public class LoanConditionFragment extends Fragment {
    private List conditions = new ArrayList();
    private LoanCdtAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_condition, container, false);
        RecyclerView list = view.findViewById(R.id.loan_condition_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setNestedScrollingEnabled(false);
        // The adapter starts from whatever list was set earlier, or from the empty default.
        adapter = new LoanCdtAdapter(conditions);
        list.setAdapter(adapter);
        return view;
    }

    public void setLoanCondition(List list) {
        // Null becomes an empty list, so the adapter never receives null. The adapter exists only
        // after onCreateView, so earlier calls just store the list.
        conditions = list == null ? new ArrayList() : list;
        if (adapter != null) {
            adapter.setNewData(conditions);
        }
    }
}
