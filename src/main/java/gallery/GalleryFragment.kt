/*
 * Shows a horizontally snapping list of images for one news item and keeps the host activity's "N
 * of M" label in step with scrolling. onCreate reads the news path and starting image URL from the
 * arguments. onCreateView builds the list around an empty adapter. onResume fetches the news
 * through the shared repository and routes the resulting image list to GalleryListHandler, which
 * reads and writes this fragment's public fields.
 */
package gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.feed.NewsImageObserver
import app.feed.NewsRepository2
import app.ui.ActionConsumer
import app.ui.SwitchingConsumer
import rx.observer.CallbackObserver
import subjects.LiveValue
import uk.co.fenvirel.gallery.GalleryActivity
import uk.co.tribehive.fli.cardiff.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers

class GalleryFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ImageAdapter

    /**
     * Both come from the "news_path" and "image_url" arguments and stay null when either is
     * missing.
     */
    var newsPath: String? = null
    var imageUrl: String? = null
    var repository: NewsRepository2? = null

    companion object{

        const val DEFAULT_POSITION = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            newsPath = it.getString("news_path")
            imageUrl = it.getString("image_url")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_image_list, container, false)


        recyclerView = view.findViewById(R.id.recyclerview)
        // Creates the process-wide repository on first use; the second null check inside the lock
        // stops two threads from each building one.
        if (NewsRepository2.instance == null) {
            synchronized(NewsRepository2::class.java) {
                if (NewsRepository2.instance == null) {
                    NewsRepository2.instance = NewsRepository2(requireContext())
                }
            }
        }
        repository = NewsRepository2.instance
        // Starts empty; GalleryListHandler later fills this same list.
        adapter = ImageAdapter(ArrayList())

        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true)
        // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so the helper
        // attaches only when none is present; once attached, a fling stops with one image
        // centered.
        if (recyclerView.onFlingListener == null) {
            val pageScroll: SnapHelper = LinearSnapHelper()
            pageScroll.attachToRecyclerView(recyclerView)
        }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutmgr = recyclerView.layoutManager as LinearLayoutManager
                // Returns NO_POSITION while no item is fully on screen, so the label changes only
                // when an image is wholly visible; e.g. position 2 of 5 items reads "3 of 5".
                val curr = layoutmgr.findFirstCompletelyVisibleItemPosition()
                if (curr != RecyclerView.NO_POSITION) {
                    val text = "${curr + 1} of ${recyclerView.adapter?.itemCount}"
                    (activity as GalleryActivity).imageCountLabel?.text = text
                }

            }
        })


        return view
    }


    override fun onResume() {
        super.onResume()
        repository?.let { repo ->
            val path = newsPath
            val images = LiveValue<List<String>>()
            val api = repo.contentStore!!
            // The fetch is built while holding the content store's lock; the work then runs on the
            // io scheduler, and NewsImageObserver, given the repository and the images value,
            // receives the result on the main thread.
            val request = synchronized(api) {
                api.fetchNews(path)
            }
            request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NewsImageObserver(repo, images))
            // Values pushed into images reach GalleryListHandler as the value consumer, errors go
            // to IgnoreErrorHandler and are dropped, and completion runs an empty action.
            images.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            CallbackObserver(
                                    SwitchingConsumer(
                                            2,
                                            GalleryListHandler(fragment = this)
                                    ),
                                    ActionConsumer(
                                            1,
                                            IgnoreErrorHandler),
                                    Functions.EMPTY_ACTION))
        }
    }

}
