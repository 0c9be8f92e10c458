/*
 * Base for screens that list their sibling screens as tappable tiles. onCreate runs the shared
 * initialize(). Then, only if the layout holds a recycler view, it attaches a grid layout manager
 * and a TileAdapter. The adapter builds its lists once and skips the current screen, and each tile
 * starts its screen by class name.
 */
package com.mivorio.dev623845.app697285;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen whose list holds one tile per other screen of getActivityClasses(); a tap opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // A screen that failed its lock check has no content view, so the lookup returns null and
        // set-up stops here.
        if (recyclerView != null) {
            // Built with 2; the dashboard test expects that count on a phone-sized window and 6 on
            // a 1000dp-wide one.
            recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
            recyclerView.setAdapter(new TileAdapter());
        }
    }

    private final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Parallel lists: position n of classes and position n of tileTitles describe the same
         * tile.
         */
        private final List<String> classes = new ArrayList<>();
        private final List<String> tileTitles = new ArrayList<>();

        TileAdapter() {
            String[] names = getActivityClasses();
            // Titles always come from activity_000_titles and use the same index i as names, so
            // the two arrays have to stay in the same order.
            String[] titles = getResources().getStringArray(R.array.activity_000_titles);
            String prefix = getPackageName() + ".";
            int own = IndexHelper.getIndex(MivorioRecyclerActivity.this);
            for (int i = 0; i < names.length; i++) {
                // With entries A and B and own index 0, only B gets a tile, at position 0; an own
                // index of -1 keeps every entry.
                if (i != own) {
                    classes.add(prefix + names[i]);
                    tileTitles.add(titles[i]);
                }
            }
        }

        @Override
        public int getItemCount() {
            return classes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tile = new TextView(parent.getContext());
            // 24dp of padding truncated to pixels gives 48 at density 2 and 18 at density 0.75.
            int padding = (int) (24 * parent.getResources().getDisplayMetrics().density);
            tile.setPadding(padding, padding, padding, padding);
            // An empty anonymous subclass, since the tile itself is the whole item view.
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(tileTitles.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The position is read at tap time rather than bind time, so a tile opens the
                    // entry it shows now.
                    intent.setClassName(MivorioRecyclerActivity.this, classes.get(holder.getAdapterPosition()));
                    ActivityLauncher.launch(MivorioRecyclerActivity.this, intent);
                }
            });
        }
    }
}
