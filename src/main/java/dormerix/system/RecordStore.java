package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// One saved block of data, kept as the only record of a MIDP record store
public final class RecordStore {
	private String name;
	private DataInputStream in;
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;

	private RecordStore(String name) {
		this.name = name;
	}

	// null when nothing was saved under this name yet
	public static RecordStore openForRead(String name) {
		try {
			javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore(name, false);
			RecordStore store = new RecordStore(name);
			// MIDP numbers records from 1. An empty store, or a record with no data, reads as zero
			// bytes.
			byte[] data = rs.getNumRecords() > 0 ? rs.getRecord(1) : new byte[0];
			store.in = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
			// The data is already in memory, so the store can be closed at once.
			rs.closeRecordStore();
			return store;
		} catch (Exception e) {
			// Any failure to open or read gives null, not just a missing store.
			return null;
		}
	}

	// what is written to output() is stored by close()
	public static RecordStore openForWrite(String name) {
		RecordStore store = new RecordStore(name);
		store.bytes = new ByteArrayOutputStream();
		store.out = new DataOutputStream(store.bytes);
		return store;
	}

	public final DataInputStream input() {
		return this.in;
	}

	public final DataOutputStream output() {
		return this.out;
	}

	// throws when the data could not be saved
	public final void close() throws IOException {
		// A store opened for reading, or one already closed, does nothing here.
		if (this.out == null) {
			return;
		}
		// out is cleared before saving, so after a failed save a later close() does not try again.
		this.out = null;
		javax.microedition.rms.RecordStore rs = null;
		try {
			byte[] data = this.bytes.toByteArray();
			rs = javax.microedition.rms.RecordStore.openRecordStore(this.name, true);
			// Record 1 is overwritten once it exists, so the store keeps a single record.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			throw new IOException("RecordStore: cannot save " + this.name);
		} finally {
			// A failure while closing is ignored, so only the save's own result is reported.
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (Exception e) {
			}
		}
	}
}
