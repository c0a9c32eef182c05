/*
 * Chooses a preview fragment for each Photo by its type. Unknown types fall back to the image
 * page.
 */
package com.quarinex.socialeb.util.preview;

import androidx.fragment.app.Fragment;

import com.quarinex.album.model.Photo;

class MediaFragmentFactory {

    static Fragment createFragment(Photo photo){
        switch (photo.type){
            case 0:
                return PicPreviewFragment.newInstance(photo);
            case 1:
                // A type 1 photo must be a Video instance or this cast throws. muted false selects
                // WebVideoPreviewFragment and muted true selects VideoPreviewFragment.
                Video video = (Video) photo;
                if(!video.muted){
                    return WebVideoPreviewFragment.newInstance(photo);
                }else{
                    return VideoPreviewFragment.newInstance(photo);
                }
        }

        return PicPreviewFragment.newInstance(photo);
    }

}
