/*
 * Shows a wallet's balance and transaction history as a paged list. onCreate assigns binding
 * before the other setup calls, because every helper and the observer dereference it. The observer
 * reacts to the view model's loading, success and error states, and isFirstPage decides between
 * rebuilding the list and appending to it. One shared footer placeholder is added while a later
 * page loads and removed when it succeeds or fails. Pull-to-refresh and the error button reload
 * from the start, while scrolling to the end asks for the next page.
 */
package com.galvedex.food.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;
import app.binding.RefreshListBinding;
import app.error.Result;
import app.items.BalanceItem;
import app.items.EmptyItem;
import app.items.LoadingItem;
import app.items.TransactionItem;
import logging.Logger;
import app.ui.base.InjectableActivity;
import utils.NetworkUtils;
import app.util.RecyclerViewUtils;

import com.galvedex.data.models.common.PagingResult;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.user.WalletDetailsResponse;
import com.galvedex.data.models.user.WalletTransactionDto;

import food.restaurant.menuitems.PlaceholderItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * Wallet screen showing transaction history with balance header.
 */
public final class WalletActivity extends InjectableActivity {

    public static final Companion Companion = new Companion();

    /**
     * Created on first access from the activity's own ViewModelProvider and injected factory, so
     * the same view model instance is returned on every later call.
     */
    private final Lazy viewModel = LazyKt.lazy(() -> new ViewModelProvider(WalletActivity.this, getViewModelFactory()).get(WalletViewModel.class));
    private final Lazy adapter = LazyKt.lazy(GroupAdapter::new);
    /**
     * A single lazily created instance, so the footer added on a later-page load is the same
     * object that remove() looks for afterwards.
     */
    private final Lazy loadingFooter = LazyKt.lazy(PlaceholderItem::new);
    private RefreshListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RefreshListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        observeViewModel();
        setupListeners();
        setupRecyclerView();
        // Passing true asks the view model for a reset, that is, the first page.
        loadWallet(true);
    }

    private void observeViewModel() {
        getViewModel().getWalletDetails().observe(this, resource -> {
            // A missing data payload counts as a first page, so a loading emission with no data
            // switches the flipper instead of adding the footer.
            boolean isFirstPage = resource.getData() == null ||
                    ((PagingResult) resource.getData()).isFirstPage();
            Status status = resource.getStatus();
            if (Objects.equals(status, Status.LOADING.INSTANCE)) {
                if (isFirstPage) {
                    // While the pull-to-refresh spinner is already showing, the current child
                    // stays visible so the list does not flip away during a refresh.
                    if (!binding.refresh.isRefreshing())
                        binding.flipper.setDisplayedChild(2);
                } else {
                    getAdapter().add(getLoadingFooter());
                }
            } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
                binding.refresh.setRefreshing(false);
                binding.flipper.setDisplayedChild(1);
                PagingResult page = (PagingResult) resource.getData();
                if (page != null) {
                    WalletDetailsResponse data = (WalletDetailsResponse) page.getResult();
                    if (data != null) {
                        List<WalletTransactionDto> transactions = data.getTransactions();
                        // A null transaction list is treated as empty, so it leads to an EmptyItem
                        // rather than a failure.
                        if (transactions == null) transactions = CollectionsKt.emptyList();
                        List<Object> items = new ArrayList<>();
                        for (WalletTransactionDto transaction : transactions) {
                            items.add(new TransactionItem(transaction));
                        }
                        // For a first page the adapter is emptied and restarted with the balance
                        // header. For a later page only the loading footer is taken out, and
                        // earlier rows stay in place.
                        if (isFirstPage) {
                            getAdapter().clear();
                            getAdapter().add(new BalanceItem(data));
                        } else {
                            // A failed footer removal is logged and does not stop the page's items
                            // from being added.
                            try {
                                getAdapter().remove(getLoadingFooter());
                            } catch (Exception e) {
                                Logger.logError(e);
                            }
                        }
                        // With two transactions on the first page, the adapter ends up holding
                        // BalanceItem, LoadingItem and two TransactionItems. A page with no
                        // transactions appends an EmptyItem instead.
                        if (!items.isEmpty()) {
                            if (isFirstPage) {
                                getAdapter().add(new LoadingItem());
                            }
                            getAdapter().addAll((List) items);
                        } else {
                            getAdapter().add(new EmptyItem());
                        }
                    }
                }
            } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
                Result error = resource.getError();
                // The footer is only present when a later page was loading; a failed removal is
                // only logged.
                try {
                    getAdapter().remove(getLoadingFooter());
                } catch (Exception e) {
                    Logger.logError(e);
                }
                handleError(error, binding.list);
                binding.refresh.setRefreshing(false);
                // Choosing the child from the adapter's item count keeps earlier pages visible
                // after a failed later-page load, and picks child 0 only when nothing has been
                // loaded.
                binding.flipper.setDisplayedChild(getAdapter().getItemCount() > 0 ? 1 : 0);
            }
        });
    }

    private void setupListeners() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.errorView.setButtonClickListener(v -> loadWallet(true));
        binding.refresh.setOnRefreshListener(() -> loadWallet(true));
    }

    private void setupRecyclerView() {
        binding.list.setAdapter(getAdapter());
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on each scroll event that reaches the end, but requests the next page
                // without reset only when the view model allows it and the network is available.
                if (RecyclerViewUtils.isAtEnd(recyclerView)) {
                    if (getViewModel().canLoadNextPage() && NetworkUtils.isNetworkAvailable(WalletActivity.this)) {
                        loadWallet(false);
                    }
                }
            }
        });
    }

    /**
     * Without a network the view model is never called: the refresh spinner is stopped and the
     * flipper shows child 3 directly.
     */
    private void loadWallet(boolean reset) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            getViewModel().fetchWalletDetails(reset);
        } else {
            binding.refresh.setRefreshing(false);
            binding.flipper.setDisplayedChild(3);
        }
    }

    private WalletViewModel getViewModel() {
        return (WalletViewModel) this.viewModel.getValue();
    }

    private GroupAdapter<Object> getAdapter() {
        return (GroupAdapter) this.adapter.getValue();
    }

    private PlaceholderItem getLoadingFooter() {
        return (PlaceholderItem) this.loadingFooter.getValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
