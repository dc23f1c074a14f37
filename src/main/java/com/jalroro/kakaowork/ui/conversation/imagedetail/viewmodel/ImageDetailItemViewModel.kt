package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.domain.model.message.block.normal.ImageBlock
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModel

class ImageDetailItemViewModel : AdapterViewModel() {

    val image = MutableLiveData<ImageBlock>()
    val visible = MutableLiveData<Boolean>()

    override fun bind(obj: Any?) {
        val block = obj as ImageBlock?
        item = block
        loadingState.reset()

        if (block != null) {
            image.postValue(block)
        }
    }
}
