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
    // The stream must emit only Match objects; anything else throws ClassCastException.
    Match match = (Match) o;

    MatchViewBinder matchViewBinder = outer.fixtureBinder;
    HomeFeedAdapter.MatchHolder holder = this.holder;
    // Arguments are positional. Keep their order matched to the parameters of
    // bindFixtureWithScores, including the differing order of the first and second CTA views.
    matchViewBinder.bindFixtureWithScores(match,
        holder.homeCrest,
        holder.homeNameLabel,
        holder.homeScoreLabel,
        holder.awayCrest,
        holder.awayNameLabel,
        holder.awayScoreLabel,
        holder.venueLabel,
        holder.dateLabel,
        holder.logoImage,
        holder.venueImage,
        holder.secondCtaCard,
        holder.firstCtaCard,
        holder.firstCtaIconContainer,
        holder.secondCtaIconContainer,
        holder.firstCtaIcon,
        holder.secondCtaIcon,
        holder.secondCtaLabel,
        holder.firstCtaLabel);
  }
}
