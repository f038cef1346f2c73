package com.gallelor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;
import com.gallelor.android.config.SpKeys;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The document panel: the documents in the phone's download folder. A document not yet sent in
 * this room is uploaded to the document server for conversion
 * (ActiveMeeting7Activity.SetYunDuanZhuanHuan); the server's progress shows in the status line.
 * A converted one (remembered per room in ActiveMeeting7Activity.docUploadJson, saved under
 * DOC_UPLOAD_JSON_KEY) is shared to everyone's whiteboard (ShareFile).
 */
public class DocumentServerListDialog extends Dialog {
	/** Preferences key of the uploaded-document list (room id → local path → server name). */
	public static final String DOC_UPLOAD_JSON_KEY = SpKeys.sp_listkey;

	private static final List<String> DOC_TYPES = Arrays.asList(
			"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "jpg", "jpeg", "png");

	private final ActiveMeeting7Activity activity;
	private final ListView listView;
	private final TextView statusText;
	private final List<File> files = new ArrayList<File>();
	private final List<String> rows = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;

	public DocumentServerListDialog(Context context, int theme) {
		super(context, theme);
		activity = (ActiveMeeting7Activity) context;
		setContentView(R.layout.imm_document_server_list_dlg);
		listView = (ListView) findViewById(R.id.imm_document_list);
		statusText = (TextView) findViewById(R.id.imm_document_status_text);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(files.get(position));
			}
		});
		refresh();
	}

	/** Shows the list anew, with an empty status line. */
	public void refresh() {
		statusText.setText("");
		refreshList();
	}

	/** Reads the download folder and marks the documents already converted for this room. */
	public void refreshList() {
		files.clear();
		rows.clear();
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File[] list = dir == null ? null : dir.listFiles();
		if (list != null) {
			Arrays.sort(list);
			for (File f : list) {
				String name = f.getName();
				int dot = name.lastIndexOf('.');
				if (f.isFile() && dot > 0 && DOC_TYPES.contains(name.substring(dot + 1).toLowerCase())) {
					files.add(f);
					rows.add(uploadedName(f) != null
							? name + "  " + activity.getString(R.string.imm_doc_uploaded) : name);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Upload progress from the server: 2 and 5 while converting (page curPage of totalPage),
	 * 3 done, 4 failed.
	 */
	public void updateStatus(int status, int totalPage, int curPage, String path) {
		String name = path == null ? "" : new File(path).getName();
		if (status == 3) {
			statusText.setText(name + " " + activity.getString(R.string.imm_doc_upload_success));
			refreshList();
		} else if (status == 4) {
			statusText.setText(name + " " + activity.getString(R.string.imm_doc_upload_failed));
		} else {
			statusText.setText(name + " " + activity.getString(R.string.imm_doc_converting)
					+ " " + curPage + "/" + totalPage);
		}
	}

	private void open(File file) {
		String uploaded = uploadedName(file);
		if (uploaded != null) {
			activity.ShareFile(uploaded);
			dismiss();
		} else if (!ActiveMeeting7Activity.m_UpLoadFile) {
			statusText.setText(file.getName() + " " + activity.getString(R.string.imm_doc_uploading));
			activity.SetYunDuanZhuanHuan(file.getPath(), file.getName());
		}
	}

	/** The server's name of a document converted in this room, or null. */
	private static String uploadedName(File file) {
		JSONObject rooms = ActiveMeeting7Activity.docUploadJson;
		if (rooms == null) {
			return null;
		}
		JSONObject room = rooms.optJSONObject("" + ActiveMeeting7Activity.m_roomid);
		if (room == null) {
			return null;
		}
		String name = room.optString(file.getPath(), "");
		return name.length() == 0 ? null : name;
	}
}
