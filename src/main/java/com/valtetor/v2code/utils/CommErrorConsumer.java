package com.valtetor.v2code.utils;

import com.valtetor.v2code.utils.ktx.ErrorUtil;
import com.valtetor.v2code.viewmodel.base.NoViewModel;

import io.reactivex.functions.Consumer;

/**
 * Common error handler of a view model's device commands: hides its loading dialog and shows the
 * error as a toast.
 */
public class CommErrorConsumer implements Consumer<Throwable> {

    private final NoViewModel viewModel;

    public CommErrorConsumer(NoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        viewModel.setLoading(false);
        ErrorUtil.toast(throwable);
    }
}
