/*
 * Chooses and builds the producer chain for each image request from its URI scheme. buildSequence
 * maps the scheme (app, network, local file or video, content, asset, resource or data) to a chain
 * that is built lazily and cached in a field under the object's lock, so every request of the same
 * kind shares one chain. App URIs get a chain that starts from createAppIconProducer and skips
 * decoding and encoded caching. The private build helpers layer producers from
 * AppImagePipelineConfig: fetch, encoded caches, decode, then bitmap memory caches. The
 * downsampling and resize flags decide where resize-and-rotate steps go.
 */
package com.brarofen.appicon;

import android.net.Uri;
import android.os.Build;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.ProducerFactory;
import com.facebook.imagepipeline.core.ProducerSequenceFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.PostprocessedBitmapMemoryCacheProducer;
import com.facebook.imagepipeline.producers.PostprocessorProducer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ThreadHandoffProducer;
import com.facebook.imagepipeline.producers.ThrottlingProducer;
import com.facebook.imagepipeline.producers.DiskCacheProducer;
import com.facebook.imagepipeline.producers.EncodedMemoryCacheProducer;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.HashMap;
import java.util.Map;

public class ImagePipelineSequenceFactory extends ProducerSequenceFactory {
    /**
     * Each chain field stays null until its getter first runs; the getters are synchronized, so
     * concurrent requests build a chain only once.
     */
    Producer<CloseableReference<CloseableImage>> networkSequence;
    Producer<CloseableReference<CloseableImage>> localFileSequence;
    Producer<CloseableReference<CloseableImage>> localVideoSequence;
    Producer<CloseableReference<CloseableImage>> localContentSequence;
    Producer<CloseableReference<CloseableImage>> localAssetSequence;
    Producer<CloseableReference<CloseableImage>> localResourceSequence;
    Producer<CloseableReference<CloseableImage>> dataSequence;
    private Producer<CloseableReference<CloseableImage>> appIconSequence;
    private Producer<EncodedImage> encodedSequence;
    /**
     * All chains are built from this producer factory, which also holds the caches and executors
     * they use.
     */
    private final AppImagePipelineConfig config;
    private final NetworkFetcher networkFetcher;
    private final boolean resizeAndRotateEnabledForNetwork;
    private final boolean downsampleEnabled;
    /**
     * Keyed by the input chain. Because input chains are cached per kind of URI, the map holds at
     * most one wrapped chain for each of them.
     */
    Map<Producer<CloseableReference<CloseableImage>>, Producer<CloseableReference<CloseableImage>>> postprocessedSequences;
    Map<Producer<CloseableReference<CloseableImage>>, Producer<Void>> prefetchSequences;

    public ImagePipelineSequenceFactory(AppImagePipelineConfig config, NetworkFetcher networkFetcher,
            boolean resizeAndRotateEnabledForNetwork, boolean downsampleEnabled) {
        // The base class gets nulls and false flags; this class builds its chains from its own
        // fields instead.
        super(null, null, false, false);
        this.config = config;
        this.networkFetcher = networkFetcher;
        this.resizeAndRotateEnabledForNetwork = resizeAndRotateEnabledForNetwork;
        this.downsampleEnabled = downsampleEnabled;
        this.postprocessedSequences = new HashMap();
        this.prefetchSequences = new HashMap();
    }

    @Override
    public Producer<CloseableReference<CloseableImage>> getDecodedImageProducerSequence(ImageRequest imageRequest) {
        // Throws NullPointerException for a null request or URI, and RuntimeException for a scheme
        // that none of the checks match.
        Producer sequence = this.buildSequence(imageRequest);
        // When imageRequest.getPostprocessor() is non-null, the chain is wrapped once more, and the wrapped chain
        // is cached for its input chain.
        return imageRequest.getPostprocessor() != null?this.getPostprocessedSequence(sequence):sequence;
    }

    private Producer<CloseableReference<CloseableImage>> buildSequence(ImageRequest imageRequest) {
        com.facebook.common.internal.Preconditions.checkNotNull(imageRequest);
        Uri uri = imageRequest.getSourceUri();
        com.facebook.common.internal.Preconditions.checkNotNull(uri, "Uri is null.");
        Producer<CloseableReference<CloseableImage>> sequence;
        // Each branch returns a cached chain rather than a new one; only the first request of each
        // kind pays for building it.
        if (AppUriUtil.isAppUri(uri)) {
            sequence = this.getAppIconSequence();
        } else if (com.facebook.common.util.UriUtil.isNetworkUri(uri)) {
            sequence = this.getNetworkSequence();
        } else if (com.facebook.common.util.UriUtil.isLocalFileUri(uri)) {
            // For file URIs the MIME type is taken from the path. A video type routes to the
            // thumbnail chain, and anything else routes to the decoded file chain.
            sequence = com.facebook.common.media.MediaUtils.isVideo(com.facebook.common.media.MediaUtils.extractMime(uri.getPath()))
                    ? this.getLocalVideoSequence() : this.getLocalFileSequence();
        } else if (com.facebook.common.util.UriUtil.isLocalContentUri(uri)) {
            sequence = this.getLocalContentSequence();
        } else if (com.facebook.common.util.UriUtil.isLocalAssetUri(uri)) {
            // Asset URIs go to getLocalResourceSequence, which is built on
            // newLocalAssetFetchProducer. Resource URIs below go to getLocalAssetSequence, which
            // is built on newLocalResourceFetchProducer.
            sequence = this.getLocalResourceSequence();
        } else if (com.facebook.common.util.UriUtil.isLocalResourceUri(uri)) {
            sequence = this.getLocalAssetSequence();
        } else if (com.facebook.common.util.UriUtil.isDataUri(uri)) {
            sequence = this.getDataSequence();
        } else {
            String uriString = uri.toString();
            // Only the first 30 characters are quoted. A 45-character URI appears as its first 30
            // characters followed by "...", while a 30-character one appears whole.
            String shortUriString = uriString.length() > 30? uriString.substring(0, 30) + "..." : uriString;
            throw new RuntimeException("Unsupported uri scheme! Uri is: " + shortUriString);
        }
        return sequence;
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getAppIconSequence() {
        if(this.appIconSequence == null) {
            // createAppIconProducer is called once here; the resulting producer then serves every
            // app URI request.
            this.appIconSequence = this.buildBitmapSequence(this.config.createAppIconProducer());
        }

        return this.appIconSequence;
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getNetworkSequence() {
        if(this.networkSequence == null) {
            // Network images are fetched and encoded-cached by getEncodedSequence, then decoded
            // and passed through the bitmap memory cache layers.
            Producer encodedSequence = this.getEncodedSequence();
            this.networkSequence = this.buildDiskCacheSequence(encodedSequence);
        }

        return this.networkSequence;
    }

    private synchronized Producer<EncodedImage> getEncodedSequence() {
        if(this.encodedSequence == null) {
            // The fetch producer is wrapped in the encoded caches first and then in the transform
            // metadata step, so metadata is added to cached and freshly fetched images alike.
            Producer fetchSequence = this.config.newNetworkFetchProducer(this.networkFetcher);
            this.encodedSequence = ProducerFactory.newAddImageTransformMetaDataProducer(this.buildEncodedCacheSequence(fetchSequence));
            // The resize-and-rotate step is added only when resize-and-rotate is enabled for network images and
            // downsampling is off.
            if(this.resizeAndRotateEnabledForNetwork && !this.downsampleEnabled) {
                this.encodedSequence = this.config.newResizeAndRotateProducer(this.encodedSequence);
            }
        }

        return this.encodedSequence;
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getLocalFileSequence() {
        if(this.localFileSequence == null) {
            // File images go through encoded caching, then the throttled and EXIF-thumbnail branch
            // step of buildDecodeSequence, then decoding and the bitmap cache layers.
            this.localFileSequence = this.buildDecodedSequence(this.config.newLocalFileFetchProducer());
        }

        return this.localFileSequence;
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getLocalVideoSequence() {
        if(this.localVideoSequence == null) {
            // The thumbnail producer already yields decoded images, so only the bitmap memory
            // cache layers are added.
            this.localVideoSequence = this.buildBitmapSequence(this.config.newLocalVideoThumbnailProducer());
        }

        return this.localVideoSequence;
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getLocalContentSequence() {
        if(this.localContentSequence == null) {
            this.localContentSequence = this.buildDecodedSequence(this.config.newContentUriFetchProducer());
        }

        return this.localContentSequence;
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getLocalAssetSequence() {
        if(this.localAssetSequence == null) {
            this.localAssetSequence = this.buildDecodedSequence(this.config.newLocalResourceFetchProducer());
        }

        return this.localAssetSequence;
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getLocalResourceSequence() {
        if(this.localResourceSequence == null) {
            this.localResourceSequence = this.buildDecodedSequence(this.config.newLocalAssetFetchProducer());
        }

        return this.localResourceSequence;
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getDataSequence() {
        if(this.dataSequence == null) {
            Producer dataFetchSequence = this.config.newDataFetchProducer();
            // Below API 18 an extra webp transcode step is inserted, the same as in
            // buildEncodedCacheSequence.
            if(Build.VERSION.SDK_INT < 18) {
                dataFetchSequence = this.config.newWebpTranscodeProducer(dataFetchSequence);
            }

            Producer localImageFileFetchSequence = ProducerFactory.newAddImageTransformMetaDataProducer(dataFetchSequence);
            // Data URIs skip the disk and encoded memory cache producers. After the optional
            // transcode and metadata steps they go straight to decoding and the bitmap cache
            // layers, with resize-and-rotate added only when downsampling is off.
            this.dataSequence = this.buildDiskCacheSequence(this.downsampleEnabled?localImageFileFetchSequence:this.config.newResizeAndRotateProducer(localImageFileFetchSequence));
        }

        return this.dataSequence;
    }

    /**
     * Used by the file, content, asset and resource chains. Each call creates new producers, so
     * each chain has its own encoded-cache producers built from the one config.
     */
    private Producer<CloseableReference<CloseableImage>> buildDecodedSequence(Producer<EncodedImage> fetchSequence) {
        Producer encodedCacheSequence = this.buildEncodedCacheSequence(fetchSequence);
        Producer decodeSequence = this.buildDecodeSequence(encodedCacheSequence);
        return this.buildDiskCacheSequence(decodeSequence);
    }

    /**
     * Decodes the encoded input with newDecodeProducer and adds the bitmap memory cache layers; no
     * disk cache producer is added here.
     */
    private Producer<CloseableReference<CloseableImage>> buildDiskCacheSequence(Producer<EncodedImage> inputProducer) {
        Producer diskCacheProducer = this.config.newDecodeProducer(inputProducer);
        return this.buildBitmapSequence(diskCacheProducer);
    }

    private Producer<EncodedImage> buildEncodedCacheSequence(Producer<EncodedImage> inputProducer) {
        Producer oldEncodedCacheProducer;
        // Below API 18 a webp transcode step sits innermost, right above the input, so both caches
        // see the transcoded output.
        if(Build.VERSION.SDK_INT < 18) {
            oldEncodedCacheProducer = this.config.newWebpTranscodeProducer(inputProducer);
        } else {
            oldEncodedCacheProducer = inputProducer;
        }

        // Wrapped from the inside out: disk cache, then encoded memory cache, then the encoded-key
        // multiplex, whose producer is returned.
        DiskCacheProducer encodedCacheKeyProducer = this.config.newDiskCacheProducer(oldEncodedCacheProducer);
        EncodedMemoryCacheProducer backgroundThreadProducer = this.config.newEncodedMemoryCacheProducer(encodedCacheKeyProducer);
        return this.config.newEncodedCacheKeyMultiplexProducer(backgroundThreadProducer);
    }

    /**
     * The input is wrapped by the bitmap memory cache, then the key multiplex, then the background
     * thread handoff, then the bitmap cache get. Callers receive the producer returned by
     * the last.
     */
    private Producer<CloseableReference<CloseableImage>> buildBitmapSequence(Producer<CloseableReference<CloseableImage>> inputProducer) {
        com.facebook.imagepipeline.producers.BitmapMemoryCacheProducer inputDataStampProducer = this.config.newBitmapMemoryCacheProducer(inputProducer);
        com.facebook.imagepipeline.producers.BitmapMemoryCacheKeyMultiplexProducer bitmapMemoryCacheGetProducer =
                this.config.newBitmapMemoryCacheKeyMultiplexProducer(inputDataStampProducer);
        ThreadHandoffProducer ensureBitmapInstrumentationProducer = this.config.newBackgroundThreadHandoffProducer(bitmapMemoryCacheGetProducer);
        return this.config.newBitmapMemoryCacheGetProducer(ensureBitmapInstrumentationProducer);
    }

    private Producer<EncodedImage> buildDecodeSequence(Producer<EncodedImage> inputProducer) {
        // Metadata is added before throttling, so the limit of 5 applies only to the full-image
        // branch; the EXIF-thumbnail branch is a fresh producer with no input.
        Producer localImageFileFetchSequence = ProducerFactory.newAddImageTransformMetaDataProducer(inputProducer);
        // When downsampling is off, resize-and-rotate is applied to both branches that are combined on the
        // return line.
        Producer intermediateProducer = this.downsampleEnabled?localImageFileFetchSequence:this.config.newResizeAndRotateProducer(localImageFileFetchSequence);
        // Passes at most 5 requests at a time into its input; further requests wait their turn.
        ThrottlingProducer multiplexProducer = this.config.newThrottlingProducer(5, intermediateProducer);
        Producer intermediateProducer2 = this.config.newLocalExifThumbnailProducer();
        Producer intermediateProducer3 = this.downsampleEnabled?intermediateProducer2:this.config.newResizeAndRotateProducer(intermediateProducer2);
        // The EXIF-thumbnail branch is passed as the first input and the throttled full-image
        // branch as the second.
        return ProducerFactory.newBranchOnSeparateImagesProducer(intermediateProducer3, multiplexProducer);
    }

    private synchronized Producer<CloseableReference<CloseableImage>> getPostprocessedSequence(Producer<CloseableReference<CloseableImage>> inputProducer) {
        if(!this.postprocessedSequences.containsKey(inputProducer)) {
            // The postprocessor runs on the input chain's output, and the postprocessed bitmap
            // cache sits outside it, so that outer producer is what gets cached and returned.
            PostprocessorProducer postprocessorBitmapMemoryCacheProducer = this.config.newPostprocessorProducer(inputProducer);
            PostprocessedBitmapMemoryCacheProducer postprocessorProducer =
                    this.config.newPostprocessorBitmapMemoryCacheProducer(postprocessorBitmapMemoryCacheProducer);
            this.postprocessedSequences.put(inputProducer, postprocessorProducer);
        }

        return this.postprocessedSequences.get(inputProducer);
    }
}
