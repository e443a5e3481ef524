/*
 * Part of the stand-in for the app's web backend (see StubServer): writes the collins.db that the
 * app downloads. The JDK has no SQLite, so this writes the SQLite 3 file format directly: one
 * table whose columns are all TEXT, rows in rowid order, 4096-byte pages, no overflow pages.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class SqliteFile {

    private static final int PAGE = 4096;

    private SqliteFile() {
    }

    /** A database file holding the one table {@code name(cols...)} with the given rows. */
    static byte[] table(String name, String[] cols, List<String[]> rows) {
        // Table b-tree leaves: cells are packed into pages in rowid order.
        List<List<byte[]>> leaves = new ArrayList<>();
        List<Long> lastRowid = new ArrayList<>();
        List<byte[]> cur = new ArrayList<>();
        int used = 8;
        for (int i = 0; i < rows.size(); i++) {
            byte[] payload = record((Object[]) rows.get(i));
            if (payload.length > PAGE - 35) {
                throw new IllegalArgumentException("row too large for one page: " + (i + 1));
            }
            byte[] cell = concat(varint(payload.length), varint(i + 1), payload);
            if (used + cell.length + 2 > PAGE) {
                leaves.add(cur);
                lastRowid.add((long) i);
                cur = new ArrayList<>();
                used = 8;
            }
            cur.add(cell);
            used += cell.length + 2;
        }
        leaves.add(cur);
        lastRowid.add((long) rows.size());

        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(name).append(" (");
        for (int i = 0; i < cols.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(cols[i]).append(" TEXT");
        }
        sql.append(')');
        // The table's root is page 2: the only leaf, or an interior page over leaves 3..n.
        byte[] master = record("table", name, name, 2L, sql.toString());
        List<byte[]> pages = new ArrayList<>();
        pages.add(page(true, 13, List.of(concat(varint(master.length), varint(1), master)), 0));
        if (leaves.size() > 1) {
            List<byte[]> cells = new ArrayList<>();
            for (int i = 0; i < leaves.size() - 1; i++) {
                cells.add(concat(int4(3 + i), varint(lastRowid.get(i))));
            }
            pages.add(page(false, 5, cells, 3 + leaves.size() - 1));
        }
        for (List<byte[]> leaf : leaves) {
            pages.add(page(false, 13, leaf, 0));
        }

        byte[] file = new byte[pages.size() * PAGE];
        for (int i = 0; i < pages.size(); i++) {
            System.arraycopy(pages.get(i), 0, file, i * PAGE, PAGE);
        }
        byte[] magic = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(magic, 0, file, 0, 16);
        file[16] = (byte) (PAGE >> 8);
        file[17] = (byte) PAGE;
        file[18] = 1;
        file[19] = 1;
        file[21] = 64;
        file[22] = 32;
        file[23] = 32;
        put4(file, 24, 1);               // file change counter
        put4(file, 28, pages.size());    // database size in pages
        put4(file, 40, 1);               // schema cookie
        put4(file, 44, 4);               // schema format
        put4(file, 56, 1);               // UTF-8
        put4(file, 92, 1);               // version-valid-for = change counter
        put4(file, 96, 3046001);
        return file;
    }

    /** One b-tree page; page 1 keeps its first 100 bytes for the file header. */
    private static byte[] page(boolean first, int type, List<byte[]> cells, int rightChild) {
        byte[] pg = new byte[PAGE];
        int hdr = first ? 100 : 0;
        int hdrSize = type == 5 ? 12 : 8;
        pg[hdr] = (byte) type;
        put2(pg, hdr + 3, cells.size());
        int pos = PAGE;
        for (int i = 0; i < cells.size(); i++) {
            byte[] c = cells.get(i);
            pos -= c.length;
            System.arraycopy(c, 0, pg, pos, c.length);
            put2(pg, hdr + hdrSize + 2 * i, pos);
        }
        put2(pg, hdr + 5, pos);
        if (type == 5) {
            put4(pg, hdr + 8, rightChild);
        }
        return pg;
    }

    /** A record: header (its size, then each column's serial type) and the column bodies. */
    private static byte[] record(Object... values) {
        ByteArrayOutputStream types = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v instanceof Long) {
                types.writeBytes(varint(6));
                body.writeBytes(concat(int4((int) ((Long) v >>> 32)), int4((int) (long) (Long) v)));
            } else {
                byte[] s = v.toString().getBytes(StandardCharsets.UTF_8);
                types.writeBytes(varint(2L * s.length + 13));
                body.writeBytes(s);
            }
        }
        int n = types.size() + 1;
        while (varint(n).length + types.size() != n) {
            n = varint(n).length + types.size();
        }
        return concat(varint(n), types.toByteArray(), body.toByteArray());
    }

    private static byte[] varint(long v) {
        int n = 1;
        for (long t = v >>> 7; t != 0; t >>>= 7) {
            n++;
        }
        byte[] b = new byte[n];
        for (int i = n - 1; i >= 0; i--) {
            b[i] = (byte) ((v & 0x7f) | (i == n - 1 ? 0 : 0x80));
            v >>>= 7;
        }
        return b;
    }

    private static byte[] int4(int v) {
        byte[] b = new byte[4];
        put4(b, 0, v);
        return b;
    }

    private static void put4(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    private static void put2(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 8);
        b[off + 1] = (byte) v;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.writeBytes(p);
        }
        return out.toByteArray();
    }
}
