/*
 * Turns a video section feed into one collapsible group per section, each holding up to five
 * available items together with its title and id. Null titles and ids become "". Items are kept
 * when PublicationRules.isAvailable accepts them, and sections with none left are skipped. Unlike
 * SectionByIdObserver, the list is always emitted, even when empty, and the emitter is then
 * completed.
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

public final class VideoSectionsObserver implements Observer {
    public final AppComponents repository;
    public final List<feed.items.ItemGroup> items;
    public final ObservableEmitter observer;

    public VideoSectionsObserver(AppComponents repository, ArrayList<feed.items.ItemGroup> arrayList, ObservableEmitter emitter) {
        this.repository = repository;
        this.items = arrayList;
        observer = emitter;
    }

    @Override
    public final void onSubscribe(Disposable handle) {

    }

    @Override
    public final void onNext(Object o) {
        VideoSectionFeed videoSectionFeed = (VideoSectionFeed) o;
        List<feed.items.ItemGroup> items = this.items;
        items.clear();

        List<Section> video_sections = videoSectionFeed.getSections();

        if (video_sections != null) {
            for (int i = 0; i < video_sections.size(); i++) {
                Section section = video_sections.get(i);
                String title = section.getName();
                if (title == null) {
                    title = "";
                }
                String id = section.getId();
                if (id == null) {
                    id = "";
                }

                List<ItemDatum> item_datums = section.getItemData();

                if (item_datums != null) {
                    if (item_datums.size() > 0) {
                        // at most five items per section
                        List<ItemDatum> data_range = item_datums;
                        if (item_datums.size() > 5) {
                            // Only the first five are checked: with seven items where the 2nd and
                            // 6th are unavailable, four are kept and the 6th is never looked at.
                            data_range = item_datums.subList(0, 5);
                        }

                        ArrayList<ItemDatum> datum_list = new ArrayList(0);
                        for (int j = 0; j < data_range.size(); j++) {
                            PublicationData pub = data_range.get(j).getPublicationData();
                            repository.getClass();
                            if (PublicationRules.isAvailable(pub)) {
                                datum_list.add(data_range.get(j));
                            }
                        }
                        // Depends on the section's position in the feed: when the first section is
                        // skipped for having no available items, no group is expanded. Nothing is
                        // expanded while repository.loading is true.
                        boolean expanded = i == 0 && !repository.loading;

                        if (datum_list.size() > 0) {
                            items.add(new ItemGroup.ItemList(title, expanded, datum_list, id));
                        }
                    }
                }
            }
        }
        ObservableEmitter output = (ObservableEmitter) this.observer;
        output.onNext(items);
        output.onComplete();
    }

    @Override
    public final void onComplete() {

    }

    /**
     * Emits the current contents of the shared list, even when empty, and then completes.
     */
    @Override
    public final void onError(Throwable throwable) {
        ObservableEmitter output = (ObservableEmitter) this.observer;
        output.onNext(items);
        output.onComplete();
    }
}
