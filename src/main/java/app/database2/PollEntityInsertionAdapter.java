/*
 * Writes one PollEntity into a 28-column INSERT OR REPLACE, overwriting any row with the same key.
 * The entity's own fields fill columns 1 to 6, and its embedded PollData is flattened into the
 * pollData_ columns 7 to 28, with lists serialized to JSON by converters held on PollDaoImpl.
 * Room's EntityInsertionAdapter calls createQuery to prepare the statement and bind for each
 * entity inserted.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollData;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class PollEntityInsertionAdapter extends EntityInsertionAdapter<PollEntity> {

    public PollEntityInsertionAdapter(PollDaoImpl voteDao, CardiffDatabase database) {
        super(database);
        // The DAO is kept so bind can reach its converter fields each time it runs.
        this.converters = voteDao;
    }

    public final PollDaoImpl converters;

    @Override
    public String createQuery() {
        // The 28 placeholders map in order to bind indexes 1 to 28; the pollData_ names are the
        // flattened fields of the embedded PollData, and pollData_path_alias is the alias of
        // PollData's nested Path.
        String _query = "INSERT OR REPLACE INTO `PollEntity` (`pollid`,`pollResults`,`cid`,`lastDataFetch`,`error`,`uid`,`pollData_pollCCResults`,`pollData_pollResults`,`pollData_fieldCcPollsExpireTime`,`pollData_nid`,`pollData_fieldCcStatus`,`pollData_title`,`pollData_type`,`pollData_uuid`,`pollData_fieldCcPollsChoices`,`pollData_fieldAppearInNewsFeeds`,`pollData_vid`,`pollData_langcode`,`pollData_promote`,`pollData_created`,`pollData_defaultLangcode`,`pollData_fieldDisplayTitle`,`pollData_sticky`,`pollData_changed`,`pollData_status`,`pollData_fixture_id_List`,`pollData_fieldNewsDate`,`pollData_path_alias`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, PollEntity value) {
        // pollid is bound as a long; null becomes SQL NULL.
        if (value.getPollid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getPollid());
        }
        // The top-level result list is serialized with the same toJson4 converter used later for
        // both PollData result lists; a null JSON string is stored as NULL.
        final String _tmp = converters.__pollResultListConverter.toJson4(value.getPollResults());
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        if (value.getCid() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getCid());
        }
        // lastDataFetch is a nullable number, so it is bound with bindLong or as NULL.
        if (value.getLastDataFetch() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, value.getLastDataFetch());
        }
        if (value.getError() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getError());
        }
        if (value.getUid() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getUid());
        }
        // When PollData is present each of its columns is bound from its field, and when it is
        // absent the else branch writes NULL to all of 7 to 28.
        final PollData _tmpPollData = value.getPollData();
        if (_tmpPollData != null) {
            // The CC results and the plain results both go through the result list converter, into
            // columns 7 and 8.
            final String _tmpPollCCResults = converters.__pollResultListConverter.toJson4(_tmpPollData.getPollCCResults());
            if (_tmpPollCCResults == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, _tmpPollCCResults);
            }
            final String _tmpPollResults = converters.__pollResultListConverter.toJson4(_tmpPollData.getPollResults());
            if (_tmpPollResults == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, _tmpPollResults);
            }
            // Numeric PollData fields such as expire time, nid, vid, created, changed and news
            // date are bound with bindLong, or NULL when unset.
            if (_tmpPollData.getFieldCcPollsExpireTime() == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindLong(9, _tmpPollData.getFieldCcPollsExpireTime());
            }
            if (_tmpPollData.getNid() == null) {
                stmt.bindNull(10);
            } else {
                stmt.bindLong(10, _tmpPollData.getNid());
            }
            if (_tmpPollData.getFieldCcStatus() == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindString(11, _tmpPollData.getFieldCcStatus());
            }
            if (_tmpPollData.getTitle() == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindString(12, _tmpPollData.getTitle());
            }
            if (_tmpPollData.getType() == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindString(13, _tmpPollData.getType());
            }
            if (_tmpPollData.getUuid() == null) {
                stmt.bindNull(14);
            } else {
                stmt.bindString(14, _tmpPollData.getUuid());
            }
            // Poll choices use their own converter, separate from the result lists.
            final String _tmpFieldCcPollsChoices = converters.__fieldCcPollsChoiceListConverter.toJson(_tmpPollData.getFieldCcPollsChoices());
            if (_tmpFieldCcPollsChoices == null) {
                stmt.bindNull(15);
            } else {
                stmt.bindString(15, _tmpFieldCcPollsChoices);
            }
            // Nullable Booleans are stored as integers: true gives 1, false gives 0, and null
            // stays NULL; the same pattern repeats for promote, defaultLangcode, sticky and
            // status.
            final Integer _tmp2;
            if (_tmpPollData.getFieldAppearInNewsFeeds() == null) {
                _tmp2 = null;
            } else {
                _tmp2 = _tmpPollData.getFieldAppearInNewsFeeds() ? 1 : 0;
            }
            if (_tmp2 == null) {
                stmt.bindNull(16);
            } else {
                stmt.bindLong(16, _tmp2);
            }
            if (_tmpPollData.getVid() == null) {
                stmt.bindNull(17);
            } else {
                stmt.bindLong(17, _tmpPollData.getVid());
            }
            if (_tmpPollData.getLangcode() == null) {
                stmt.bindNull(18);
            } else {
                stmt.bindString(18, _tmpPollData.getLangcode());
            }
            final Integer _tmp3;
            if (_tmpPollData.getPromote() == null) {
                _tmp3 = null;
            } else {
                _tmp3 = _tmpPollData.getPromote() ? 1 : 0;
            }
            if (_tmp3 == null) {
                stmt.bindNull(19);
            } else {
                stmt.bindLong(19, _tmp3);
            }
            if (_tmpPollData.getCreated() == null) {
                stmt.bindNull(20);
            } else {
                stmt.bindLong(20, _tmpPollData.getCreated());
            }
            // defaultLangcode is a Boolean here and follows the same 1, 0 or NULL encoding.
            final Integer _tmp4;
            if (_tmpPollData.getDefaultLangcode() == null) {
                _tmp4 = null;
            } else {
                _tmp4 = _tmpPollData.getDefaultLangcode() ? 1 : 0;
            }
            if (_tmp4 == null) {
                stmt.bindNull(21);
            } else {
                stmt.bindLong(21, _tmp4);
            }
            if (_tmpPollData.getFieldDisplayTitle() == null) {
                stmt.bindNull(22);
            } else {
                stmt.bindString(22, _tmpPollData.getFieldDisplayTitle());
            }
            final Integer _tmp5;
            if (_tmpPollData.getSticky() == null) {
                _tmp5 = null;
            } else {
                _tmp5 = _tmpPollData.getSticky() ? 1 : 0;
            }
            if (_tmp5 == null) {
                stmt.bindNull(23);
            } else {
                stmt.bindLong(23, _tmp5);
            }
            if (_tmpPollData.getChanged() == null) {
                stmt.bindNull(24);
            } else {
                stmt.bindLong(24, _tmpPollData.getChanged());
            }
            final Integer _tmp6;
            if (_tmpPollData.getStatus() == null) {
                _tmp6 = null;
            } else {
                _tmp6 = _tmpPollData.getStatus() ? 1 : 0;
            }
            if (_tmp6 == null) {
                stmt.bindNull(25);
            } else {
                stmt.bindLong(25, _tmp6);
            }
            // The fixture id list is serialized by the string list converter's toJson14 into
            // column 26.
            final String _tmpFixture_id_List = converters.__stringListConverter.toJson14(_tmpPollData.getFixture_id_List());
            if (_tmpFixture_id_List == null) {
                stmt.bindNull(26);
            } else {
                stmt.bindString(26, _tmpFixture_id_List);
            }
            if (_tmpPollData.getFieldNewsDate() == null) {
                stmt.bindNull(27);
            } else {
                stmt.bindLong(27, _tmpPollData.getFieldNewsDate());
            }
            // Only the alias is kept from Path; a null Path and a null alias both end up as NULL
            // in column 28.
            final Path _tmpPath = _tmpPollData.getPath();
            if (_tmpPath != null) {
                if (_tmpPath.getAlias() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmpPath.getAlias());
                }
            } else {
                stmt.bindNull(28);
            }
        } else {
            // Every pollData_ index is bound explicitly, because a prepared statement keeps
            // earlier bindings and a batch insert reusing it could otherwise carry over the
            // previous poll's values. That makes 22 NULLs, indexes 7 through 28.
            stmt.bindNull(7);
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
        }
    }
}
