/*
 * Keeps the card editor's undo and redo history in four static stacks: an undo and a redo stack
 * for the front side, and another pair for the back. VirtualCardEditorActivity.VIEW_MODE picks the
 * pair, with 0 meaning front and any other value meaning back. The addAction overloads push
 * ActionVO records onto the current side's undo stack and clear that side's redo stack. undoAction
 * and redoAction move the top record between the two stacks and return it for the caller to apply.
 * saveUndoRedo and loadUndoRedo round-trip all four stacks through one JSON object keyed "front"
 * and "back".
 */
package com.xl.apps.business.card.creator.utils;

import android.util.Log;

import com.xl.apps.business.card.creator.model.enums.Action;
import com.xl.apps.business.card.creator.model.vo.ActionVO;
import com.xl.apps.business.card.creator.view.activity.VirtualCardEditorActivity;
import com.xl.apps.business.card.creator.view.widgets.ImageTemplateView;
import com.xl.apps.business.card.creator.view.widgets.TemplateContainer;
import com.xl.apps.business.card.creator.view.widgets.TextTemplateView;
import com.xl.libs.crosspromo.common.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UndoRedoUtil {
    public interface UndoRedoUpdateListener {
        public void OnRefreshUndoRedo();
    }

    /**
     * Front-side stacks. Each side's pair only changes when VIEW_MODE selects that side, so the
     * two histories never mix.
     */
    public static final Stack<ActionVO> actionListUndoFront = new Stack<>();
    public static final Stack<ActionVO> actionListUndoBack = new Stack<>();

    public static final Stack<ActionVO> actionListRedoFront = new Stack<>();
    public static final Stack<ActionVO> actionListRedoBack = new Stack<>();
    /**
     * Set by undoAction when it pops a record. The next addAction(ActionVO) call then clears it
     * and returns without recording, so the edit made while applying that undo is not pushed
     * again. The three convenience overloads reset it first, so this check never skips them.
     */
    public static boolean didUndo = false;

    /**
     * Only one listener is held; setUndoRedoUpdateListener replaces it.
     */
    protected static UndoRedoUpdateListener updateListener;

    /**
     * Marks the document changed before any early return, so even skipped or unchanged actions
     * still count as unsaved changes.
     */
    public static void addAction(ActionVO actionVO) {
        VirtualCardEditorActivity.isDataChanged = true;
        if (didUndo) {
            didUndo = false;
            return;
        }
        Logger.print("Add Action: " + actionVO);
        // Incremented before the equality check, so an action dropped below as unchanged is still
        // counted.
        ++VirtualCardEditorActivity.adCount;
        try {
            // Drops no-op edits whose new value equals the old one. A null oldValue skips the
            // comparison and records the action. Any exception, such as a null newValue with a
            // non-null oldValue, also drops it.
            if (actionVO.oldValue != null && actionVO.newValue.equals(actionVO.oldValue)) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // A fresh action invalidates redo history, but only for the side being edited.
        if (VirtualCardEditorActivity.VIEW_MODE == 0) {
            actionListUndoFront.push(actionVO);
            actionListRedoFront.clear();
        } else {
            actionListUndoBack.push(actionVO);
            actionListRedoBack.clear();
        }
        if (updateListener != null) updateListener.OnRefreshUndoRedo();
    }

    /**
     * Records a deletion from the view's JSON data. zOrder is copied from "id", and optInt gives 0
     * when "id" is absent. For example {"id":5} gets zOrder 5 and name "5". The put changes the
     * caller's object itself.
     */
    public static void addAction(JSONObject data) {
        ActionVO actionVO = new ActionVO(Action.DELETE);
        try {
            data.put("zOrder", data.optInt("id"));
        } catch (Exception e) {
            Logger.print(e);
        }
        actionVO.newValue = data;
        actionVO.name = String.valueOf(data.optInt("id"));
        didUndo = false;
        addAction(actionVO);
    }

    /**
     * Records the creation of an image view. zOrder is its current index in the container, and its
     * tag id becomes the action name.
     */
    public static void addAction(ImageTemplateView templateView, TemplateContainer container) {
        ActionVO actionVO = new ActionVO(Action.CREATE);
        JSONObject data = templateView.getJSONData();
        try {
            data.put("zOrder", container.getIndex(templateView));
        } catch (Exception e) {
            Logger.print(e);
        }
        actionVO.newValue = data;
        actionVO.name = String.valueOf(templateView.getTagId());
        didUndo = false;
        addAction(actionVO);
    }

    /**
     * Same as the image overload, for a text view.
     */
    public static void addAction(TextTemplateView templateView, TemplateContainer container) {
        ActionVO actionVO = new ActionVO(Action.CREATE);
        JSONObject data = templateView.getJSONData();
        try {
            data.put("zOrder", container.getIndex(templateView));
        } catch (Exception e) {
            Logger.print(e);
        }
        actionVO.newValue = data;
        actionVO.name = String.valueOf(templateView.getTagId());
        didUndo = false;
        addAction(actionVO);
    }

    /**
     * Empties both sides' history. It does not reset didUndo or notify the listener.
     */
    public static void clearAllActions() {
        actionListRedoFront.clear();
        actionListRedoBack.clear();
        actionListUndoFront.clear();
        actionListUndoBack.clear();
    }

    public static boolean hasRedoActionBack() {
        return actionListRedoBack.size() > 0;
    }

    public static boolean hasRedoActionFront() {
        return actionListRedoFront.size() > 0;
    }

    public static boolean hasUndoActionBack() {
        return actionListUndoBack.size() > 0;
    }

    public static boolean hasUndoActionFront() {
        return actionListUndoFront.size() > 0;
    }

    /**
     * Lines are joined without separators before parsing. Read or parse failures are only logged.
     */
    public static void loadUndoRedo(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            loadUndoRedo(stringBuilder.toString());
        } catch (Exception e) {
            Logger.print(e);
        }
    }

    public static void loadUndoRedo(String data) {
        try {
            loadUndoRedo(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All stacks are cleared before refilling. A missing "front", "back", "redoData" or "undoData"
     * key leaves that stack empty, and an exception partway leaves it partly filled. Array index 0
     * is added first and so sits at the bottom, matching the bottom-to-top order saveUndoRedo
     * writes.
     */
    public static void loadUndoRedo(JSONObject data) {
        try {
            Logger.print("loadUndoRedo : " + data.toString());
            actionListUndoFront.clear();
            actionListRedoFront.clear();
            actionListUndoBack.clear();
            actionListRedoBack.clear();
            if (data.has("front")) {
                JSONObject frontData = data.getJSONObject("front");
                if (frontData.has("redoData")) {
                    JSONArray redoActions = frontData.getJSONArray("redoData");
                    for (int i = 0; i < redoActions.length(); i++) {
                        actionListRedoFront.add(new ActionVO(redoActions.getJSONObject(i)));
                    }
                }
                if (frontData.has("undoData")) {
                    JSONArray undoActions = frontData.getJSONArray("undoData");
                    for (int i = 0; i < undoActions.length(); i++) {
                        actionListUndoFront.add(new ActionVO(undoActions.getJSONObject(i)));
                    }
                }
            }
            if (data.has("back")) {
                JSONObject backData = data.getJSONObject("back");
                if (backData.has("redoData")) {
                    JSONArray redoActions = backData.getJSONArray("redoData");
                    for (int i = 0; i < redoActions.length(); i++) {
                        actionListRedoBack.add(new ActionVO(redoActions.getJSONObject(i)));
                    }
                }
                if (backData.has("undoData")) {
                    JSONArray undoActions = backData.getJSONArray("undoData");
                    for (int i = 0; i < undoActions.length(); i++) {
                        actionListUndoBack.add(new ActionVO(undoActions.getJSONObject(i)));
                    }
                }
            }
        } catch (Exception e) {
            Logger.print(e);
        }
    }

    /**
     * Moves the top redo record back onto the same side's undo stack, notifies the listener and
     * returns it. It returns null when that side has nothing to redo. Unlike undoAction it leaves
     * didUndo untouched.
     */
    public static ActionVO redoAction() {
        if (VirtualCardEditorActivity.VIEW_MODE == 0) {
            if (actionListRedoFront.size() > 0) {
                ActionVO actionVO = actionListRedoFront.pop();
                actionListUndoFront.push(actionVO);
                Logger.print("Redo: " + actionVO);
                if (updateListener != null) updateListener.OnRefreshUndoRedo();
                return actionVO;
            }
        } else {
            if (actionListRedoBack.size() > 0) {
                ActionVO actionVO = actionListRedoBack.pop();
                actionListUndoBack.push(actionVO);
                Logger.print("Redo: " + actionVO);
                if (updateListener != null) updateListener.OnRefreshUndoRedo();
                return actionVO;
            }
        }

        return null;
    }

    /**
     * Iterating a Stack runs bottom to top, so each array keeps push order and loadUndoRedo
     * rebuilds the same stacks. Returns true only after the file is written; any exception is
     * logged and gives false.
     */
    public static boolean saveUndoRedo(File file) {
        try {
            JSONArray undoFront = new JSONArray();
            for (ActionVO action : actionListUndoFront) {
                undoFront.put(action.getJSONObject());
            }
            JSONArray redoFront = new JSONArray();
            for (ActionVO action : actionListRedoFront) {
                redoFront.put(action.getJSONObject());
            }
            JSONArray undoBack = new JSONArray();
            for (ActionVO action : actionListUndoBack) {
                undoBack.put(action.getJSONObject());
            }
            JSONArray redoBack = new JSONArray();
            for (ActionVO action : actionListRedoBack) {
                redoBack.put(action.getJSONObject());
            }

            JSONObject dataFront = new JSONObject();
            dataFront.put("redoData", redoFront);
            dataFront.put("undoData", undoFront);

            JSONObject dataBack = new JSONObject();
            dataBack.put("redoData", redoBack);
            dataBack.put("undoData", undoBack);

            JSONObject jsonData = new JSONObject();
            jsonData.put("front", dataFront);
            jsonData.put("back", dataBack);
            Log.d("Before Save ", jsonData.toString());

            // FileWriter replaces any existing file content.
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(jsonData.toString());
            }

            return true;
        } catch (IOException e) {
            Logger.print(e);
        } catch (JSONException e) {
            Logger.print(e);
        } catch (Exception e) {
            Logger.print(e);
        }

        return false;
    }

    public static void setUndoRedoUpdateListener(UndoRedoUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Pops the current side's top undo record onto its redo stack and returns it, or null when
     * empty. didUndo is set only when something was popped. No listener call is made here, unlike
     * redoAction.
     */
    public static ActionVO undoAction() {
        if (VirtualCardEditorActivity.VIEW_MODE == 0) {
            if (actionListUndoFront.size() > 0) {
                didUndo = true;
                ActionVO actionVO = actionListUndoFront.pop();
                actionListRedoFront.push(actionVO);
                Logger.print("Undo: " + actionVO);
                return actionVO;
            }
        } else {
            if (actionListUndoBack.size() > 0) {
                didUndo = true;
                ActionVO actionVO = actionListUndoBack.pop();
                actionListRedoBack.push(actionVO);
                Logger.print("Undo: " + actionVO);
                return actionVO;
            }
        }

        return null;
    }
}
