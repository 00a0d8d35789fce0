/*
 * Edits a two-sided card: each face is read from a JSON file into a TemplateContainer of
 * TextTemplateView and ImageTemplateView layers, and a template's layers are filled from the
 * user's stored details. A touch selects a layer, and the tool strip shows the tools for the
 * selection. Each change goes through apply(), and change() or record() pushes an ActionVO to
 * UndoRedoUtil; undoRedo() replays those actions on the face shown. Most methods act on the face
 * given by the static VIEW_MODE, so flipping must deselect before the mode changes. save() writes
 * both faces through SaveCardAsync and returns to the dashboard.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.component.SmallSoundPlayer;
import com.xl.apps.business.card.creator.component.cropping.CropActivity;
import com.xl.apps.business.card.creator.component.verticalseekbar.CustomSeekBar;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.Property;
import com.xl.apps.business.card.creator.model.enums.Action;
import com.xl.apps.business.card.creator.model.enums.ActionTools;
import com.xl.apps.business.card.creator.model.enums.AlignmentType;
import com.xl.apps.business.card.creator.model.enums.LayerType;
import com.xl.apps.business.card.creator.model.enums.PositionType;
import com.xl.apps.business.card.creator.model.enums.TextCase;
import com.xl.apps.business.card.creator.model.enums.VisibilityState;
import com.xl.apps.business.card.creator.model.vo.ActionVO;
import com.xl.apps.business.card.creator.model.vo.Category;
import com.xl.apps.business.card.creator.model.vo.ComponentsPropertyVO;
import com.xl.apps.business.card.creator.model.vo.FontVO;
import com.xl.apps.business.card.creator.model.vo.MasterTemplateVo;
import com.xl.apps.business.card.creator.model.vo.StickersVO;
import com.xl.apps.business.card.creator.model.vo.TemplateEntryVo;
import com.xl.apps.business.card.creator.model.vo.TemplatePropertyVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.apps.business.card.creator.utils.UndoRedoUtil;
import com.xl.apps.business.card.creator.view.adapter.ActionToolsAdapter;
import com.xl.apps.business.card.creator.view.adapter.StickersListAdapter;
import com.xl.apps.business.card.creator.view.async.LoadDeviceFonts;
import com.xl.apps.business.card.creator.view.async.LoadStickers;
import com.xl.apps.business.card.creator.view.async.SaveCardAsync;
import com.xl.apps.business.card.creator.view.dialog.IAPItemsDialog;
import com.xl.apps.business.card.creator.view.widgets.ImageTemplateView;
import com.xl.apps.business.card.creator.view.widgets.TemplateContainer;
import com.xl.apps.business.card.creator.view.widgets.TemplateView;
import com.xl.apps.business.card.creator.view.widgets.TemplateViewAction;
import com.xl.apps.business.card.creator.view.widgets.TextTemplateView;
import com.xl.libs.crosspromo.common.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card editor: both faces of a template or of a saved card in two TemplateContainers, the
 * user's details filled into a template, the tools on the selected layer, undo and redo per face,
 * and saving both faces through SaveCardAsync.
 */
public class VirtualCardEditorActivity extends AppBaseActivity implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, TemplateViewAction,
        UndoRedoUtil.UndoRedoUpdateListener, CustomSeekBar.OnSeekBarChangeListener,
        StickersListAdapter.OnStickerItemClickListener {

    /**
     * Static, so it outlives this activity. It is reset to false after loading and after a save,
     * and onBackPressed checks it to decide whether to offer saving.
     */
    public static boolean isDataChanged;
    /**
     * Read and reset by onPause when the activity finishes; any value above zero makes the next
     * interstitial due.
     */
    public static int adCount;
    // 0 front, otherwise back
    public static int VIEW_MODE;

    /**
     * Request codes told apart in onActivityResult: picking an image, cropping it, and entering
     * the user's details.
     */
    private static final int GALLERY_REQ_CODE = 1001, CROP_REQ_CODE = 1002, DETAILS_REQ_CODE = 1003;
    /**
     * Zoom given to a new text layer.
     */
    private static final int NEW_TEXT_SIZE = 48;

    private final Gson gson = new Gson();
    /**
     * Index 0 is the front face and 1 the back, matching VIEW_MODE and the order of faces in
     * save().
     */
    private final TemplateContainer[] containers = new TemplateContainer[2];
    /**
     * Each face's parsed header, kept so save() can write it back with the title, logo id and
     * current layers.
     */
    private final TemplatePropertyVO[] headers = new TemplatePropertyVO[2];
    /**
     * Null for a saved card, and also null when the stored preference is empty. In both cases
     * personalValue returns empty and the layers keep their own content.
     */
    private TemplateEntryVo templateEntry;
    private boolean isSaved;
    private String title;
    /**
     * For a new card this is the template's grandparent folder name; for a saved card it is the
     * front header's value. isLocked matches category package names against it.
     */
    private String logoId;
    private ActionToolsAdapter toolsAdapter;
    private RecyclerView panelList;
    private CustomSeekBar seekBar;
    private VisibilityState visibilityState = VisibilityState.NONE;
    /**
     * Tool whose seek bar is showing, and the layer's value when the bar opened or the last drag
     * ended; each drag is recorded from seekStart to its end.
     */
    private ActionTools seekTool;
    private int seekStart;
    /**
     * Folder of the sticker list last loaded, used as the package name when a sticker is added.
     */
    private String stickerFolder;
    /**
     * Margins of a layer before its move, taken on touch down or a move button, and read by
     * OnRefreshUndoRedo.
     */
    private int moveFromX, moveFromY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_card_editor);
        containers[0] = findViewById(R.id.container_front);
        containers[1] = findViewById(R.id.container_back);
        RecyclerView toolsList = findViewById(R.id.tools_list);
        toolsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsAdapter = new ActionToolsAdapter(this, ActionTools.getContainerToolsList());
        toolsAdapter.setOnItemClickListener(this);
        toolsList.setAdapter(toolsAdapter);
        panelList = findViewById(R.id.panel_list);
        panelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        LinearLayout palette = findViewById(R.id.color_palette);
        for (int color : Constant.COLORS_DEFAULT) {
            View swatch = getLayoutInflater().inflate(R.layout.editor_color_item, palette, false);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            palette.addView(swatch);
        }

        // VIEW_MODE is static and may still name the back face from an earlier editor, so the
        // front is shown first each time.
        VIEW_MODE = 0;
        Intent intent = getIntent();
        String frontPath = intent.getStringExtra(Constant.EXTRA_KEY_JSON_FILE_PATH_FRONT);
        isSaved = Constant.VIEW_SAVED.equals(intent.getStringExtra(Constant.EXTRA_KEY_VIEW));
        // The undo stacks live in UndoRedoUtil, so they are emptied first; a saved card then
        // reloads its own stored actions.
        UndoRedoUtil.clearAllActions();
        PreferencesManager preferences = CommonUtil.getPerferencesInstance(this);
        if (isSaved) {
            // saved over itself: "front_<title>.json" keeps its name
            UndoRedoUtil.loadUndoRedo(new File(intent.getStringExtra(Constant.EXTRA_KEY_UNDO_REDO_JSON_FILE_PATH)));
            String name = new File(frontPath).getName();
            // For front_Acme.json, the form the comment above gives, the prefix and the extension
            // are cut off, leaving the title Acme.
            title = name.substring(Constant.FILE_NAME_PRE[0].length(), name.length() - Constant.JSON_TYPE.length());
        } else {
            // a new card named after the category; the template's package is the folder above
            // "<package>_front"
            title = intent.getStringExtra(Constant.EXTRA_KEY_CATRGORY);
            logoId = new File(frontPath).getParentFile().getParentFile().getName();
            // Gson parses an empty preference to null.
            templateEntry = gson.fromJson(preferences.getValue(PreferencesManager.PREF_TEMPLATE_ENTRY, ""), TemplateEntryVo.class);
            if (preferences.getBooleanValue(PreferencesManager.PREF_VIRTUAL_CARD, true)) {
                // Details are asked for while the template loads below; the result recreates the
                // activity, so the faces load again with the entered values.
                startActivityForResult(new Intent(this, CardTemplateActivity.class), DETAILS_REQ_CODE);
            }
        }
        try {
            // A JSONException on the front also skips loading the back; it is only logged.
            load(0, frontPath);
            load(1, intent.getStringExtra(Constant.EXTRA_KEY_JSON_FILE_PATH_BACK));
        } catch (JSONException e) {
            Logger.print(e);
        }
        if (isSaved) {
            // Needs load(0) to have filled headers[0].
            logoId = headers[0].getLogoId();
        }
        isDataChanged = false;
        UndoRedoUtil.setUndoRedoUpdateListener(this);
        // Starts with no selection, so the strip shows the container tools and the undo and redo
        // buttons match the front's stacks.
        select(null);
        OnRefreshUndoRedo();

        // each face is drawn at the template's size, scaled to fit the screen
        findViewById(R.id.card_holder).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                for (TemplateContainer container : containers) {
                    // Example: a 540 by 900 holder and a 1050 by 600 face give min(0.514, 1.5), so
                    // the face is drawn at about half size and fills the width.
                    float scale = Math.min((float) v.getWidth() / container.getLayoutParams().width,
                            (float) v.getHeight() / container.getLayoutParams().height);
                    container.setScaleX(scale);
                    container.setScaleY(scale);
                }
            }
        });
    }

    private void load(int face, String path) throws JSONException {
        String json = CommonUtil.readJsonFromPath(path);
        // Stored before the layers are read, so save() and the saved card's logo id can use it.
        TemplatePropertyVO header = headers[face] = gson.fromJson(json, TemplatePropertyVO.class);
        TemplateContainer container = containers[face];
        // The container takes the template's pixel size and is centred; the layout listener in
        // onCreate scales it to the screen.
        container.setLayoutParams(new FrameLayout.LayoutParams(header.getWidth(), header.getHeight(), Gravity.CENTER));
        if (!TextUtils.isEmpty(header.getBgImage())) {
            container.setBackgroundImage(this, header.getBgImage());
        } else {
            // With neither a background image nor a colour, the face is white; isTransperant goes
            // along with the colour.
            container.setBackGroundColor(TextUtils.isEmpty(header.getBgColor()) ? Color.WHITE : Color.parseColor(header.getBgColor()), header.isTransperant());
        }
        container.setOnTouchListener(this);
        // The layers are read again as raw JSON so values can be written into them before each
        // becomes a view.
        JSONArray data = new JSONObject(json).getJSONArray(Property.DATA);
        for (int i = 0; i < data.length(); i++) {
            JSONObject layer = data.getJSONObject(i);
            // a template shows the user's details; without a value the template's own text or image stays
            String value = isSaved ? "" : personalValue(gson.fromJson(layer.toString(), ComponentsPropertyVO.class).getLayerTemplate());
            if (!TextUtils.isEmpty(value) && LayerType.TEXT.name().equalsIgnoreCase(layer.optString(Property.TYPE))) {
                layer.put(Property.TEXT, value);
            } else if (!TextUtils.isEmpty(value)) {
                // _logoWork / _profilePic: the cropped file under the category folder's shapes/images
                layer.put(Property.CATEGORY, "shapes").put(Property.PACKAGE, "images").put(Property.NAME, new File(value).getName());
            }
            // The layer's place in the data array becomes its list index, tag id and z-order.
            addLayer(container, layer, i);
        }
    }

    /**
     * The user's value for a layerTemplate key, a @SerializedName key of UserDetails or OrgDetails.
     */
    private String personalValue(String key) {
        if (templateEntry != null) {
            // User details are searched before organisation details, so a key present in both
            // takes the user's value. Each object is turned into a JsonObject to be read by its
            // serialized names.
            for (Object details : new Object[]{templateEntry.getUserDetails(), templateEntry.getOrgDetails()}) {
                JsonElement value = details == null ? null : gson.toJsonTree(details).getAsJsonObject().get(key);
                // A missing key and a JSON null both fall through, to the next source or to the
                // empty string.
                if (value != null && !value.isJsonNull()) {
                    return value.getAsString();
                }
            }
        }
        return "";
    }

    private TemplateView addLayer(TemplateContainer container, JSONObject layer, int index) {
        ComponentsPropertyVO vo = gson.fromJson(layer.toString(), ComponentsPropertyVO.class);
        boolean isText = LayerType.TEXT.name().equalsIgnoreCase(vo.getType());
        View view = isText ? new TextTemplateView(this) : new ImageTemplateView(this);
        TemplateView layerView = (TemplateView) view;
        // Wrap-content FrameLayout params give place() margins to set.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        view.setOnTouchListener(this);
        // The index passed here is also the z-order, which is how undo puts a deleted layer back
        // in its slot.
        container.addViewToList(view, index);
        layerView.setJSONData(layer);
        layerView.setTagId(index);
        layerView.setZorder(index);
        if (isText) {
            TextTemplateView text = (TextTemplateView) view;
            text.setTemplateViewActionListener(this);
            // a text layer's own place keys are blank: it is placed from x/y, new text at a quarter
            place(view, vo.getX() == null ? container.getLayoutParams().width / 4 : vo.getX(),
                    vo.getY() == null ? container.getLayoutParams().height / 4 : vo.getY());
        } else {
            ImageTemplateView image = (ImageTemplateView) view;
            image.setTemplateViewActionListener(this);
            // a template's logo or photo keeps the size it names; other images take their zoom and
            // stay at their x/y, which setZoom moves to keep the unzoomed centre
            if (vo.getZoom() != null && vo.getZoom() > 0 && TextUtils.isEmpty(vo.getLayerTemplate()) && image.getImageWidth() > 0) {
                image.setZoom(vo.getZoom().floatValue());
                place(view, layer.optInt(Property.X), layer.optInt(Property.Y));
            }
        }
        return layerView;
    }

    /**
     * A layer's JSON as saved. TextTemplateView writes its id, place and colour under blank keys,
     * so they are put here under the keys the layers are read by. ImageTemplateView clears a
     * template logo's or photo's layerTemplate, which is kept here with the size shown.
     */
    private JSONObject layerJson(TemplateView view) {
        // layerTemplate is read before getJSONData, so the value saved is the one the view held
        // beforehand.
        String template = view instanceof ImageTemplateView ? ((ImageTemplateView) view).layerTemplate : null;
        JSONObject json = view.getJSONData();
        try {
            if (view instanceof TextTemplateView) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) view).getLayoutParams();
                // The margins are the left top that place() set, and the id is the tag id, which
                // is the layer's list index.
                json.put(Property.ID, view.getTagId()).put(Property.X, params.leftMargin).put(Property.Y, params.topMargin)
                        .put(Property.COLOR, view.getFGColor());
            } else {
                ImageTemplateView image = (ImageTemplateView) view;
                // Width and height are the image's shown size, so a reload keeps that size.
                json.put(Property.LAYER_TEMPLATE, template).put(Property.WIDTH, image.getImageWidth()).put(Property.HEIGHT, image.getImageHeight());
            }
        } catch (JSONException e) {
            Logger.print(e);
        }
        // After a JSONException the keys already put stay, and the rest are missing.
        return json;
    }

    /**
     * Puts a layer's left top at x/y. A text lays itself out around its centre, which is set
     * here from the text measured as it is now.
     */
    private void place(View view, int x, int y) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        if (view instanceof TextTemplateView) {
            TextTemplateView text = (TextTemplateView) view;
            // Setting the text to itself makes the view measure its current content before it is
            // positioned.
            text.setTextValue(text.getTextValue());
            text.setPosition(new PointF(x, y), AlignmentType.LEFT.name());
        }
    }

    /**
     * Builds the {x, y} value that a MOVE action holds and that apply() reads back.
     */
    private static JSONObject position(int x, int y) {
        JSONObject position = new JSONObject();
        try {
            position.put(Property.X, x).put(Property.Y, y);
        } catch (JSONException e) {
            Logger.print(e);
        }
        return position;
    }

    private void moveFrom(View view) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        moveFromX = params.leftMargin;
        moveFromY = params.topMargin;
    }

    private TemplateView selected() {
        // Null when nothing is selected on the face shown.
        return containers[VIEW_MODE].getSelectedView();
    }

    /**
     * Selects a layer of the face shown, or none, and shows its tools.
     */
    private void select(TemplateView view) {
        ArrayList<ActionTools> tools;
        if (view == null) {
            containers[VIEW_MODE].clearSelectedView();
            tools = ActionTools.getContainerToolsList();
        } else {
            containers[VIEW_MODE].setSelectedView(view);
            tools = view instanceof TextTemplateView ? ActionTools.getTextToolsList() : ActionTools.getShapesToolsList();
            // BACK is put first in the layer tools and leads back to the container tools.
            tools.add(0, ActionTools.BACK);
        }
        toolsAdapter.setActionToolsData(tools);
        toolsAdapter.notifyDataSetChanged();
        // Any open panel closes when the selection changes.
        showPanel(VisibilityState.NONE);
        // Delete is enabled only while a layer is selected.
        findViewById(R.id.btn_delete).setEnabled(view != null);
    }

    private void showPanel(VisibilityState state) {
        visibilityState = state;
        ViewGroup panels = findViewById(R.id.panels);
        for (int i = 0; i < panels.getChildCount(); i++) {
            // A panel shows when its tag equals the state's name, so NONE hides every panel unless
            // one is tagged NONE.
            panels.getChildAt(i).setVisibility(state.name().equals(panels.getChildAt(i).getTag()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the down event selects and records the start of a possible move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view instanceof TemplateContainer) {
                select(null);
            } else {
                select((TemplateView) view);
                moveFrom(view);
            }
        }
        // Returning false leaves the gesture to the touched view's own handling.
        return false;
    }

    @Override
    public void onClick(View view) {
        SmallSoundPlayer.getInstance(getApplicationContext()).play(SmallSoundPlayer.SOUND_BUTTON_CLICKED);
        switch (view.getId()) {
            case R.id.btn_undo:
                undoRedo(true);
                break;
            case R.id.btn_redo:
                undoRedo(false);
                break;
            case R.id.btn_flip:
                // Deselects on the face being left, because select() works on
                // containers[VIEW_MODE].
                select(null);
                containers[VIEW_MODE].setVisibility(View.INVISIBLE);
                // 1 - VIEW_MODE swaps 0 and 1.
                VIEW_MODE = 1 - VIEW_MODE;
                containers[VIEW_MODE].setVisibility(View.VISIBLE);
                ((Button) view).setText(VIEW_MODE == 0 ? R.string.txt_back_side : R.string.txt_front_side);
                // Each face has its own undo and redo stacks, so the buttons are refreshed for the
                // face now shown.
                OnRefreshUndoRedo();
                break;
            case R.id.btn_delete:
                selected().deleteView();
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_move:
                // Each move button's tag holds a PositionType name such as UP.
                move(PositionType.valueOf((String) view.getTag()));
                break;
            case R.id.btn_align:
                // The align button's tag is the justification string that apply() passes to
                // setTextJustification.
                change(Action.TEXT_ALIGN, view.getTag());
                break;
            default:
                // a colour of the palette
                change(Action.TEXT_COLOR, view.getTag());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        ActionTools tool = toolsAdapter.getItem(position);
        SmallSoundPlayer.getInstance(getApplicationContext()).play(SmallSoundPlayer.SOUND_BUTTON_CLICKED);
        switch (tool) {
            case BACK:
                select(null);
                break;
            case DIV:
                // A divider in the strip; nothing happens.
                break;
            case TEXT:
                addNew(null, null);
                break;
            case STICKERS:
            case SYMBOLS:
            case LINES:
            case PATTERNS:
                // The folder is the tool's lowercase name, so PATTERNS loads patterns.
                loadStickers(tool.name().toLowerCase());
                break;
            case IMAGES:
                if (CommonUtil.isReadWritePermissionEnabled(this)) {
                    // The picked image first goes to CropActivity from onActivityResult and is
                    // added after cropping.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, GALLERY_REQ_CODE);
                } else {
                    showSnackBarPermissionMessage(R.string.txt_permission_storage);
                }
                break;
            case MOVE:
                showPanel(VisibilityState.MOVE);
                break;
            case EDIT:
                editText();
                break;
            case FONT:
                loadFonts();
                break;
            case COLOR:
                showPanel(VisibilityState.COLOR_PALETTE);
                break;
            case ALIGNMENT:
                showPanel(VisibilityState.ALIGNMENT);
                break;
            default:
                // RESIZE, ROTATE, OPACITY, LETTER_SPACE, LINE_SPACE
                seekTool = tool;
                // The bar opens at the layer's current value, which is also the undo value for the
                // first drag.
                seekStart = (Integer) valueOf(selected(), seekAction(tool));
                seekBar.setAbsoluteMinMaxValue(tool.getProgressMin(), tool.getProgressMax());
                seekBar.setProgress(seekStart);
                ((TextView) findViewById(R.id.txt_seek_value)).setText(tool.getFormattedText(seekStart));
                showPanel(VisibilityState.SEEK_BAR);
                break;
        }
    }

    /**
     * Adds a layer on the face shown, selected and recorded as CREATE: text when name is null,
     * otherwise the image shapes/packageName/name.
     */
    private void addNew(String packageName, String name) {
        TemplateContainer container = containers[VIEW_MODE];
        try {
            JSONObject layer = new JSONObject();
            if (name == null) {
                // A new text gets no x or y, so addLayer places it at a quarter of the face.
                layer.put(Property.TYPE, LayerType.TEXT.name().toLowerCase()).put(Property.ZOOM, NEW_TEXT_SIZE)
                        .put(Property.TEXT_CAPITALIZATION, TextCase.NORMAL.name());
            } else {
                layer.put(Property.TYPE, Property.TYPE_SHAPE).put(Property.CATEGORY, "shapes").put(Property.PACKAGE, packageName)
                        .put(Property.NAME, name).put(Property.OPACITY, ActionTools.OPACITY.getProgressMax())
                        .put(Property.X, container.getLayoutParams().width / 4).put(Property.Y, container.getLayoutParams().height / 4);
            }
            // The index is the list size, so the new layer comes last and its tag id equals that
            // index.
            TemplateView view = addLayer(container, layer, container.getViewList().size());
            if (view instanceof TextTemplateView) {
                UndoRedoUtil.addAction((TextTemplateView) view, container);
            } else {
                UndoRedoUtil.addAction((ImageTemplateView) view, container);
            }
            select(view);
            SmallSoundPlayer.getInstance(getApplicationContext()).play(SmallSoundPlayer.ADD_TEXT_SYMBOL_CLICKED);
        } catch (JSONException e) {
            Logger.print(e);
        }
    }

    private void loadStickers(final String folder) {
        LoadStickers loadStickers = new LoadStickers(this, folder);
        loadStickers.setOnLoadStickersListener(new LoadStickers.LoadStickersListener() {
            @Override
            public void onStickersLoadCompleted(ArrayList<StickersVO> fullList) {
                StickersListAdapter adapter = new StickersListAdapter(VirtualCardEditorActivity.this, fullList);
                adapter.setOnItemClickListener(VirtualCardEditorActivity.this);
                // The folder is remembered only once loading completes, so a sticker click adds
                // from the list actually shown.
                stickerFolder = folder;
                panelList.setAdapter(adapter);
                // Stickers share panelList and the FONT_LIST panel with the fonts.
                showPanel(VisibilityState.FONT_LIST);
            }
        });
        loadStickers.execute();
    }

    @Override
    public void onStickerItemClick(StickersVO model, int position) {
        // Only the file name of the sticker's path is kept; with stickerFolder as the package, it
        // names the image to add.
        addNew(stickerFolder, new File(model.getPath()).getName());
    }

    @Override
    public void onStickerItemLongClick(StickersVO model, int position) {
    }

    private void loadFonts() {
        LoadDeviceFonts loadDeviceFonts = new LoadDeviceFonts(this);
        loadDeviceFonts.setOnLoadListener(new LoadDeviceFonts.LoadDeviceFontsListener() {
            @Override
            public void onFontLoadCompleted(final ArrayList<FontVO> fullList) {
                panelList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.editor_font_item, parent, false)) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        final FontVO font = fullList.get(position);
                        TextView fontView = (TextView) holder.itemView;
                        fontView.setText(font.getDisplayName());
                        fontView.setTypeface(font.getTypeface());
                        fontView.setTextColor(font.color);
                        // a paid font (R.array.paid_font_list) carries the price tag
                        fontView.setCompoundDrawablesWithIntrinsicBounds(0, 0, font.isDisplayName() ? 0 : R.drawable.iap_unlock, 0);
                        fontView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A paid font is applied only when all logos are unlocked or a
                                // subscription is active; otherwise the purchase dialog opens and
                                // nothing changes.
                                if (!font.isDisplayName() && !AppConstants.isUnlockedAllLogos && !AppConstants.isSubscribed) {
                                    new IAPItemsDialog(VirtualCardEditorActivity.this).show();
                                } else {
                                    // apply() joins the font's name to FONT_DIRECTORY to get the
                                    // font path.
                                    change(Action.FONT_STYLE, font.name);
                                }
                            }
                        });
                    }

                    @Override
                    public int getItemCount() {
                        return fullList.size();
                    }
                });
                showPanel(VisibilityState.FONT_LIST);
            }
        });
        loadDeviceFonts.execute();
    }

    private void editText() {
        final EditText input = new EditText(this);
        // The dialog starts from the selected layer's text.
        input.setText(selected().getTextValue());
        new AlertDialog.Builder(this)
                .setTitle(R.string.action_edit)
                .setView(input)
                .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recorded as one TEXT_CHANGE from the old text to the entered one; Cancel
                        // changes nothing.
                        change(Action.TEXT_CHANGE, input.getText().toString());
                    }
                })
                .setNegativeButton(R.string.txt_cancel, null)
                .show();
    }

    private void move(PositionType type) {
        TemplateView view = selected();
        // The start is taken before the step, so OnRefreshUndoRedo can record the move from it.
        moveFrom((View) view);
        switch (type) {
            case UP:
                view.moveUp();
                break;
            case DOWN:
                view.moveDown();
                break;
            case LEFT:
                view.moveLeft();
                break;
            default:
                view.moveRight();
                break;
        }
    }

    private static Action seekAction(ActionTools tool) {
        switch (tool) {
            case RESIZE:
                return Action.ZOOM;
            case ROTATE:
                return Action.ROTATION_ANGLE;
            case OPACITY:
                return Action.OPACITY;
            case LETTER_SPACE:
                return Action.H_SPACING;
            default:
                // LINE_SPACE and any other tool land here.
                return Action.V_SPACING;
        }
    }

    @Override
    public void onSeekBarValueChange(CustomSeekBar seekBar, double progress) {
        int value = (int) Math.round(progress);
        // While the bar is dragged, values are applied but not recorded.
        apply(selected(), seekAction(seekTool), value);
        ((TextView) findViewById(R.id.txt_seek_value)).setText(seekTool.getFormattedText(value));
    }

    @Override
    public void onSeekBarStartTracking(CustomSeekBar seekBar, double progress) {
    }

    @Override
    public void onSeekBarStopTracking(CustomSeekBar seekBar, double progress) {
        onSeekBarValueChange(seekBar, progress);
        // One action per drag: opacity opened at 100 and dragged to 40 records 100 to 40, and
        // seekStart becomes 40 for the next drag.
        record(seekAction(seekTool), selected(), seekStart, (int) Math.round(progress));
        seekStart = (int) Math.round(progress);
    }

    private Object valueOf(TemplateView view, Action action) {
        switch (action) {
            case ZOOM:
                // an image not resized yet shows at its own size, 100
                return view.getZoom() > 0 ? Math.round(view.getZoom()) : 100;
            case ROTATION_ANGLE:
                return Math.round(view.getRotationAngle());
            case OPACITY:
                return view.getOpacity();
            case H_SPACING:
                return Math.round(view.getLetterSpace());
            case V_SPACING:
                return Math.round(view.getLineSpace());
            case TEXT_COLOR:
                return view.getFGColor();
            case TEXT_CHANGE:
                return view.getTextValue();
            case TEXT_ALIGN:
                return view.getTextJustification();
            default:
                // FONT_STYLE and any other action read the font name.
                return view.getFontName();
        }
    }

    /**
     * Sets a value on the selected layer and records the change.
     */
    private void change(Action action, Object value) {
        TemplateView view = selected();
        // The old value is read before apply, so undo restores what was shown.
        Object oldValue = valueOf(view, action);
        apply(view, action, value);
        record(action, view, oldValue, value);
    }

    private void record(Action action, TemplateView view, Object oldValue, Object newValue) {
        ActionVO actionVO = new ActionVO(action);
        // The tag id, a list index, names the layer; undoRedo finds the layer again with
        // findViewWithTagId.
        actionVO.name = String.valueOf(view.getTagId());
        actionVO.oldValue = oldValue;
        actionVO.newValue = newValue;
        UndoRedoUtil.didUndo = false;
        UndoRedoUtil.addAction(actionVO);
    }

    private void apply(TemplateView view, Action action, Object value) {
        switch (action) {
            case MOVE:
                // A MOVE value is the {x, y} object from position(); a missing key gives 0.
                place((View) view, ((JSONObject) value).optInt(Property.X), ((JSONObject) value).optInt(Property.Y));
                break;
            case ZOOM:
                view.setZoom(((Number) value).floatValue());
                break;
            case ROTATION_ANGLE:
                view.setRotationAngle(((Number) value).floatValue());
                break;
            case OPACITY:
                view.setOpacity(((Number) value).intValue());
                break;
            case H_SPACING:
                view.setLetterSpace(((Number) value).floatValue());
                break;
            case V_SPACING:
                view.setLineSpace(((Number) value).floatValue());
                break;
            case TEXT_COLOR:
                if (view instanceof ImageTemplateView && ((Number) value).intValue() == 0) {
                    // back to no tint, which setFGColor leaves as it is
                    ((ImageTemplateView) view).setIsColor(false);
                    view.setHUE(view.getHUE());
                }
                view.setFGColor(((Number) value).intValue());
                break;
            case TEXT_CHANGE:
                view.setTextValue((String) value);
                break;
            case TEXT_ALIGN:
                view.setTextJustification((String) value);
                break;
            case FONT_STYLE:
                ((TextTemplateView) view).setFontPath(Constant.FONT_DIRECTORY + File.separator + value);
                break;
            default:
                break;
        }
        if (view instanceof TextTemplateView) {
            // a text keeps its left top as it changes size
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) view).getLayoutParams();
            place((View) view, params.leftMargin, params.topMargin);
        }
    }

    private void undoRedo(boolean undo) {
        // Null when the stack for that direction is empty, and then nothing changes.
        ActionVO actionVO = undo ? UndoRedoUtil.undoAction() : UndoRedoUtil.redoAction();
        if (actionVO == null) {
            return;
        }
        TemplateContainer container = containers[VIEW_MODE];
        // Deselected first, so a layer about to be removed is never the selection.
        select(null);
        if (actionVO.action == Action.CREATE || actionVO.action == Action.DELETE) {
            // tag ids are list indexes
            if (undo == (actionVO.action == Action.CREATE)) {
                container.removeViewFromList(Integer.parseInt(actionVO.name));
            } else {
                addLayer(container, (JSONObject) actionVO.newValue, ((JSONObject) actionVO.newValue).optInt(Property.Z_ORDER));
            }
        } else {
            // Every other action finds the layer by tag id and applies the old value for an undo
            // and the new one for a redo.
            apply((TemplateView) container.findViewWithTagId(actionVO.name), actionVO.action, undo ? actionVO.oldValue : actionVO.newValue);
        }
        OnRefreshUndoRedo();
    }

    @Override
    public void OnRefreshUndoRedo() {
        // Only the top action of the shown face's stack is examined.
        Stack<ActionVO> undoList = VIEW_MODE == 0 ? UndoRedoUtil.actionListUndoFront : UndoRedoUtil.actionListUndoBack;
        ActionVO last = undoList.isEmpty() ? null : undoList.peek();
        if (last != null && last.action == Action.MOVE && !((JSONObject) last.newValue).has(Property.X)) {
            // a text layer records its move under blank keys: keep the place it moved from and to
            View view = containers[VIEW_MODE].findViewWithTagId(last.name);
            last.oldValue = position(moveFromX, moveFromY);
            // moveFrom now reads the margins the layer moved to, which also become the start of
            // its next move. The rewritten top then has an x, so later refreshes leave it alone.
            moveFrom(view);
            last.newValue = position(moveFromX, moveFromY);
        }
        // The buttons follow the stacks of the face shown.
        findViewById(R.id.btn_undo).setEnabled(VIEW_MODE == 0 ? UndoRedoUtil.hasUndoActionFront() : UndoRedoUtil.hasUndoActionBack());
        findViewById(R.id.btn_redo).setEnabled(VIEW_MODE == 0 ? UndoRedoUtil.hasRedoActionFront() : UndoRedoUtil.hasRedoActionBack());
    }

    @Override
    public void viewRemoved(int index) {
        // The layer's JSON is recorded before removal, while the index still names it, so undo can
        // re-add the layer.
        TemplateContainer container = containers[VIEW_MODE];
        UndoRedoUtil.addAction(layerJson(container.getViewList().get(index)));
        select(null);
        container.removeViewFromList(index);
    }

    /**
     * A template in a paid category that is not unlocked, as the dashboard decides by logoId.
     */
    private boolean isLocked() {
        if (AppConstants.isUnlockedAllLogos || AppConstants.isSubscribed) {
            return false;
        }
        try {
            MasterTemplateVo master = gson.fromJson(CommonUtil.readJsonFromPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG), MasterTemplateVo.class);
            for (Category category : master.getCategory()) {
                // The first category whose package name appears in logoId decides. No match, or a
                // failure reading the master file, counts as not locked.
                if (logoId.contains(category.getPackageName())) {
                    return category.getIsPaid();
                }
            }
        } catch (Exception e) {
            Logger.print(e);
        }
        return false;
    }

    private void save() {
        select(null);
        try {
            JSONObject[] faces = new JSONObject[2];
            for (int i = 0; i < faces.length; i++) {
                JSONArray data = new JSONArray();
                // Layers are written in list order, each through layerJson, so text places and
                // template keys are saved under the keys load() reads.
                for (TemplateView view : containers[i].getViewList()) {
                    data.put(layerJson(view));
                }
                // Both faces get the same title, the type png and the same logo id, added to the
                // header's values together with their own layers.
                faces[i] = headers[i].getUpdateHeaderValues().put(Property.TITLE, title).put(Property.TYPE, "png")
                        .put(Property.LOGO_ID, logoId).put(Property.DATA, data);
            }
            // isLocked is decided once for both faces; isSaved tells SaveCardAsync whether the
            // card was opened from the saved list.
            SaveCardAsync saveCardAsync = new SaveCardAsync(this, containers, faces, isLocked(), isSaved);
            saveCardAsync.setSaveCardListener(new SaveCardAsync.SaveCardListener() {
                @Override
                public void onSavedSuccess(String s) {
                    isDataChanged = false;
                    Intent intent = new Intent(VirtualCardEditorActivity.this, DashboardActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to the existing dashboard and closes what
                    // lies above it, rather than stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            saveCardAsync.execute();
        } catch (JSONException e) {
            Logger.print(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, a cancel included, recreates the activity.
        if (requestCode == DETAILS_REQ_CODE) {
            // the template is filled again with the details just entered
            recreate();
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (requestCode == GALLERY_REQ_CODE) {
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra("uri", data.getData());
                startActivityForResult(intent, CROP_REQ_CODE);
            } else if (requestCode == CROP_REQ_CODE) {
                // The cropped file is added as an image, by its file name, under the images
                // package.
                addNew("images", new File(data.getData().getPath()).getName());
            }
        }
    }

    /**
     * Leaving an editing session in which actions were recorded makes an interstitial due on the
     * screen that comes back (Constant.adFlag, read in its onResume).
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only a pause that ends the activity counts, not one caused by another screen opening on
        // top.
        if (isFinishing()) {
            Constant.adFlag = adCount > 0;
            adCount = 0;
        }
    }

    /**
     * Back closes an open panel, then the selection; with unsaved changes it asks to save or
     * discard them before leaving.
     */
    @Override
    public void onBackPressed() {
        if (visibilityState != VisibilityState.NONE) {
            showPanel(VisibilityState.NONE);
        } else if (selected() != null) {
            select(null);
        } else if (!isDataChanged) {
            super.onBackPressed();
        } else {
            // OK discards the changes and leaves, Save saves and leaves once the save succeeds,
            // and Cancel stays in the editor.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.txt_alert)
                    .setMessage(R.string.txt_back_btn_msg)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNeutralButton(R.string.txt_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            save();
                        }
                    })
                    .setNegativeButton(R.string.txt_cancel, null)
                    .show();
        }
    }
}
