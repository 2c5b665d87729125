package viewmodel;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

/**
 * refresh() returns nothing; getViewState() is the only output this interface declares.
 */
public interface ViewStateSource {

    @NotNull
    LiveData<ViewState> getViewState();

    void refresh();

}
