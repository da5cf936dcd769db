/*
 * Takes a Match from a stream and binds it, scores included, into a current-match row through the
 * adapter's shared fixture binder. The value is cast to Match, so any other type throws. The
 * holder is passed through its MatchHolder base type, and its views go to bindFixtureWithScores in
 * that method's fixed order: home crest, name and score, then the same for the away side, then
 * venue, date and logo, then the call-to-action views. Card 2 comes before card 1 and the btn2
 * text before the btn1 text, so changing this argument order changes which view shows which
 * content.
 */
package uk.co.fenvirel.bluebirds;

import io.reactivex.functions.Consumer;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

import app.ui.MatchViewBinder;

public final class MatchConsumer implements Consumer {
  public final HomeFeedAdapter outer;
  public final HomeFeedAdapter.CurrentMatchHolder holder;

  public MatchConsumer(HomeFeedAdapter homeFeedAdapter, HomeFeedAdapter.CurrentMatchHolder currentMatchHolder) {
    this.outer = homeFeedAdapter;
    this.holder = currentMatchHolder;
  }

  @Override
  public final void accept(Object o) throws Exception {
    Match match = (Match) o;

    MatchViewBinder matchViewBinder = outer.fixtureBinder;
    HomeFeedAdapter.MatchHolder holder = this.holder;
    matchViewBinder.bindFixtureWithScores(match,
        holder.getIw_home_crest(),
        holder.getLv_home_name(),
        holder.getLv_home_score(),
        holder.getIw_away_crest(),
        holder.getLv_away_name(),
        holder.getLv_away_score(),
        holder.getLv_venue(),
        holder.getLv_date(),
        holder.getIw_logo(),
        holder.getIw_venue(),
        holder.getCard_cta_2(),
        holder.getCard_cta_1(),
        holder.getContainer_cta_1(),
        holder.getContainer_cta_2(),
        holder.getBtn1_img(),
        holder.getBtn2_img(),
        holder.getBtn2_text(),
        holder.getBtn1_text());
  }
}
