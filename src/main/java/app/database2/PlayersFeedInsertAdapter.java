/*
 * Binds a PlayersFeed into a two-column INSERT OR REPLACE. The id is stored as is, and the person
 * data is stored as a string produced by PersonListConverter.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.PersonListConverter;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class PlayersFeedInsertAdapter extends EntityInsertionAdapter {
	public final PlayersFeedRepository dao;

	public PlayersFeedInsertAdapter(PlayersFeedRepository dao, CardiffDatabase database) {
		super(database);
		this.dao = dao;
	}

	@Override
	public final void bind(SupportSQLiteStatement stmt, Object input) {
		PlayersFeed item = (PlayersFeed) input;
		if (item.getId() == null) {
			stmt.bindNull(1);
		} else {
			stmt.bindString(1, item.getId());
		}
		// Dereferences the DAO's converter field, which throws if it is null, while serialize
		// itself is called statically. A null serialized result is stored as SQL NULL.
		dao.converter.getClass();
		final String _tmp = PersonListConverter.serialize(item.getPerson());
		if (_tmp == null) {
			stmt.bindNull(2);
		} else {
			stmt.bindString(2, _tmp);
		}
	}

	@Override
	public final String createQuery() {
		return "INSERT OR REPLACE INTO `PlayersFeed` (`id`,`person`) VALUES (?,?)";
	}
}
