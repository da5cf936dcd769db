/*
 * Picks the sections whose id equals sectionId out of a video section feed and flattens them into
 * a title row followed by that section's available items. A null section id is read as "" for the
 * comparison, so a null sectionId matches no section. PublicationRules.isAvailable decides which
 * items are kept. The list is emitted only when it holds at least one item besides the title, and
 * the emitter is always completed.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import feed.items.ItemGroup;
import media.PublicationRules;
import io.reactivex.Observable;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.ItemDatum;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.PublicationData;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.Section;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;

public final class SectionByIdObserver implements Observer {
    public final AppComponents repository;
    public final List<feed.items.ItemGroup> items;
    public final String sectionId;
    public final ObservableEmitter observer;

    public SectionByIdObserver(AppComponents repository, ArrayList<feed.items.ItemGroup> arrayList, String str, ObservableEmitter emitter) {
        this.repository = repository;
        this.items = arrayList;
        sectionId = str;
        observer = emitter;
    }

    @Override
    public final void onSubscribe(Disposable handle) {

    }

    @Override
    public final void onNext(Object o) {
        VideoSectionFeed videoSectionFeed = (VideoSectionFeed) o;
        List<feed.items.ItemGroup> items = this.items;
        // Shared list, rebuilt from scratch for each feed.
        items.clear();

        List<Section> video_sections = videoSectionFeed.getSections();

        if (video_sections != null) {
            for (int i = 0; i < video_sections.size(); i++) {
                Section section = video_sections.get(i);
                String id = section.getId();
                if (id == null) {
                    id = "";
                }
                // Every section that shares the id is appended, each with its own title row.
                if (id.equals(sectionId)) {
                    String title = section.getName();
                    if (title == null) {
                        title = "";
                    }

                    List<ItemDatum> item_datums = section.getItemData();

                    // Sections with no item data add no title.
                    if (item_datums != null && item_datums.size() > 0) {
                        ItemGroup.TitleItem title_item = new ItemGroup.TitleItem(title);
                        items.add(title_item);
                        for (int j = 0; j < item_datums.size(); j++) {
                            ItemDatum datum = item_datums.get(j);
                            PublicationData pub = datum.getPublicationData();
                            repository.getClass();
                            if (PublicationRules.isAvailable(pub)) {
                                ItemGroup.DatumItem datum_item = new ItemGroup.DatumItem(datum);
                                items.add(datum_item);
                            }
                        }
                    }
                }
            }
        }
        ObservableEmitter output = (ObservableEmitter) this.observer;
        // the title alone is not emitted
        if (items.size() > 1) {
            output.onNext(items);
        }
        output.onComplete();
    }

    @Override
    public final void onComplete() {

    }

    /**
     * Emits whatever the shared list holds, possibly empty or left from an earlier feed, so that
     * subscribers still get a value before completion.
     */
    @Override
    public final void onError(Throwable throwable) {
        ObservableEmitter output = (ObservableEmitter) this.observer;
        output.onNext(items);
        output.onComplete();
    }
}
