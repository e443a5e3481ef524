/*
 * Builds a SqlDao over note.db for the annotated Note model. It writes one row from the object and
 * one with given ContentValues, reads both back with a raw select, and checks that no column is
 * named KIND. A second test checks that repeated getInstance calls on WordDao and TopicDao return
 * the same object.
 */
package com.peldadex.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.baidu.dic.client.word.dao.TopicDao;
import com.baidu.dic.client.word.dao.WordDao;
import com.app.common.db.mapper.ModelUtils;
import com.framework.data.orm.annotation.PrimaryKey;
import com.framework.data.orm.annotation.Table;
import com.framework.data.orm.model.ColumnInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The ORM under the DAOs: a model row reads back as it was written, a static constant is no
 * column, and each DAO is one instance.
 */
@RunWith(RobolectricTestRunner.class)
public class SqlDaoTest {

    /** A model with no getters, so its fields are read directly. */
    @Table(name = "T_NOTE")
    public static class Note {
        /**
         * Static, so the mapper must skip it, which the loop at the end of rowsReadBackAsWritten
         * checks.
         */
        static final String KIND = "note";
        @PrimaryKey
        private int id;
        private boolean known;
        private String text;
    }

    static class NoteDao extends SqlDao {
        NoteDao() {
            // Passes the database name note.db, version 1 and Note as the table model to SqlDao.
            super(RuntimeEnvironment.getApplication(), "note.db", 1, Note.class);
        }
    }

    @Test
    public void rowsReadBackAsWritten() {
        NoteDao dao = new NoteDao();
        Note note = new Note();
        note.id = 1;
        note.known = true;
        note.text = "written";
        assertTrue(dao.insertContausValues(note));
        ContentValues given = new ContentValues();
        given.put("id", 2);
        given.put("text", "given");
        // id and text come from given, so row 2 reads back text "given" while row 1 keeps
        // "written".
        assertTrue(dao.insertContausValues(note, given));

        // Ordering by id makes row 0 the object insert and row 1 the ContentValues one.
        List<Note> rows = dao.query(Note.class, "select * from T_NOTE order by id", null);
        assertEquals(2, rows.size());
        // known is a boolean field and must read back true.
        assertTrue(rows.get(0).known);
        assertEquals("written", rows.get(0).text);
        assertEquals("given", rows.get(1).text);
        for (ColumnInfo column : ModelUtils.getColumns(Note.class)) {
            assertFalse(column.getColumnName().equals("KIND"));
        }
    }

    @Test
    public void eachDaoIsOneInstance() {
        assertSame(WordDao.getInstance(RuntimeEnvironment.getApplication()),
                WordDao.getInstance(RuntimeEnvironment.getApplication()));
        assertSame(TopicDao.getInstance(RuntimeEnvironment.getApplication()),
                TopicDao.getInstance(RuntimeEnvironment.getApplication()));
    }
}
