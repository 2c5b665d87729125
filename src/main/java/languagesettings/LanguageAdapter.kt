/*
 * Shows a fixed list of Language items in a RecyclerView, with one kind of view holder for every
 * row. A row's click comes back as a position, which is looked up in the list before onItemClicked
 * runs.
 */
package languagesettings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.EmptyStateBinding
import com.lorlera.android.features.settings.presentation.models.Language
import features.language.LanguageViewHolder

public class LanguageAdapter(
  private val languages: List<Language>,
  private val onItemClicked: (Language) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created from the first parent's context and reused for every later row.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        when(holder) {
            is LanguageViewHolder -> holder.bind(languages[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = EmptyStateBinding.inflate(layoutInflater, parent, false)
        return LanguageViewHolder(binding) {
            // getOrNull ignores a position outside the list, such as -1, instead of throwing, so
            // onItemClicked only ever gets a real list item.
            languages.getOrNull(it)?.let { language -> onItemClicked(language) }
        }
    }
}
