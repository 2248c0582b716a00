/*
 * Shows a product's loan steps and its required documents in two lists, each with its own field
 * and adapter. onCreateView builds both adapters from the stored lists. Each setter stores its
 * list and pushes it to its adapter only once the view exists, so data can arrive before or after
 * the view is created.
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
import com.dorleno.indon.uangcash.adapter.AuditInfoAdapter;
import com.dorleno.indon.uangcash.adapter.LoanStepAdapter;

import java.util.ArrayList;
import java.util.List;

/** Loan steps and required documents of a product. The lists may be set before the view exists. */
public class LoanStepFragment extends Fragment {
    private List steps = new ArrayList();
    private List audits = new ArrayList();
    private LoanStepAdapter stepAdapter;
    private AuditInfoAdapter auditAdapter;

    /**
     * The two strings are stored in the fragment arguments under "param1" and "param2".
     */
    public static LoanStepFragment newInstance(String param1, String param2) {
        LoanStepFragment fragment = new LoanStepFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_step, container, false);
        stepAdapter = new LoanStepAdapter(steps);
        auditAdapter = new AuditInfoAdapter(audits);
        setUp((RecyclerView) view.findViewById(R.id.loan_step_list), stepAdapter);
        setUp((RecyclerView) view.findViewById(R.id.audit_info_list), auditAdapter);
        return view;
    }

    /**
     * Both lists use a vertical layout with nested scrolling turned off, so they move with the
     * enclosing scroll container instead of scrolling separately.
     */
    private void setUp(RecyclerView list, RecyclerView.Adapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    public void setLoanSteps(List list) {
        // Null becomes an empty list. Before onCreateView, stepAdapter is null and the list is
        // only stored, to be picked up when the adapter is built.
        steps = list == null ? new ArrayList() : list;
        if (stepAdapter != null) {
            stepAdapter.setNewData(steps);
        }
    }

    public void setAuditInfo(List list) {
        // Same rule for the document list: null gives an empty list, and auditAdapter is updated
        // only once it exists.
        audits = list == null ? new ArrayList() : list;
        if (auditAdapter != null) {
            auditAdapter.setNewData(audits);
        }
    }
}
