/*
 * Shows saved card names in a list that narrows as the user types, and opens the chosen card in
 * CardDetailsActivity. The list's strings come from CommonUtil.getSavedCards, while the card
 * objects come from the "SavedCards" parcelable extra; openCard links the two by file name.
 */
package com.xl.apps.business.card.creator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.model.vo.SavedCardVO;
import com.xl.apps.business.card.creator.utils.CommonUtil;

import java.util.ArrayList;

/**
 * Lists the saved cards whose name starts with the typed text; a tap opens the card's details.
 * The dashboard passes its saved cards as the "SavedCards" extra.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The adapter's built-in filter narrows this list, and getItem then reads the filtered
        // list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CommonUtil.getSavedCards(this));
        ListView list = findViewById(R.id.search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows of the filtered list, so getItem gives the name shown in
                // the tapped row.
                openCard(adapter.getItem(position));
            }
        });
        EditText searchText = findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // ArrayAdapter filters off the main thread and updates the list when done; empty
                // text brings the whole list back.
                adapter.getFilter().filter(s);
            }
        });
    }

    // The card as the dashboard built it, lock flag included
    private void openCard(String fileName) {
        // Each saved card whose file name equals the tapped name is passed whole under the
        // "FileName" extra to CardDetailsActivity.
        ArrayList<SavedCardVO> savedCards = getIntent().getParcelableArrayListExtra("SavedCards");
        for (SavedCardVO savedCardVO : savedCards) {
            if (savedCardVO.getFileName().equals(fileName)) {
                Intent intent = new Intent(this, CardDetailsActivity.class);
                intent.putExtra("FileName", savedCardVO);
                startActivity(intent);
            }
        }
    }
}
