package changepassword;

import androidx.lifecycle.LiveData;

import com.bravatec.android.lib.base.classes.ViewState;

import org.jetbrains.annotations.NotNull;

public interface ViewModelContract {
    @NotNull
    LiveData<ViewState> getViewState();

    void dismiss();

    boolean isLoading();

    void showMessage(@NotNull String message, String title, String details);

}
