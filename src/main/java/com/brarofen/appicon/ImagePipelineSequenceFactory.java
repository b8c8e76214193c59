package com.brarofen.appicon;

import android.net.Uri;
import android.os.Build;

import com.facebook.common.references.a;
import com.facebook.imagepipeline.b.n;
import com.facebook.imagepipeline.b.o;
import com.facebook.imagepipeline.d.c;
import com.facebook.imagepipeline.d.e;
import com.facebook.imagepipeline.producers.av;
import com.facebook.imagepipeline.producers.aw;
import com.facebook.imagepipeline.producers.ay;
import com.facebook.imagepipeline.producers.bc;
import com.facebook.imagepipeline.producers.bl;
import com.facebook.imagepipeline.producers.bo;
import com.facebook.imagepipeline.producers.q;
import com.facebook.imagepipeline.producers.v;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks one producer chain per uri scheme. Each chain is built on first use and then reused for
 * every later request with that scheme.
 */
public class ImagePipelineSequenceFactory extends o {
    bc<a<c>> networkSequence;
    bc<a<c>> localFileSequence;
    bc<a<c>> localVideoSequence;
    bc<a<c>> localContentSequence;
    bc<a<c>> localAssetSequence;
    bc<a<c>> localResourceSequence;
    bc<a<c>> dataSequence;
    private bc<a<c>> appIconSequence;
    private bc<e> encodedSequence;
    private final AppImagePipelineConfig config;
    private final av networkFetcher;
    private final boolean resizeAndRotateEnabledForNetwork;
    private final boolean downsampleEnabled;
    Map<bc<a<c>>, bc<a<c>>> postprocessedSequences;
    Map<bc<a<c>>, bc<Void>> prefetchSequences;

    public ImagePipelineSequenceFactory(AppImagePipelineConfig config, av networkFetcher,
            boolean resizeAndRotateEnabledForNetwork, boolean downsampleEnabled) {
        // The superclass receives only nulls and false. Every chain used here is built from the
        // fields set below.
        super(null, null, false, false);
        this.config = config;
        this.networkFetcher = networkFetcher;
        this.resizeAndRotateEnabledForNetwork = resizeAndRotateEnabledForNetwork;
        this.downsampleEnabled = downsampleEnabled;
        this.postprocessedSequences = new HashMap();
        this.prefetchSequences = new HashMap();
    }

    @Override
    public bc<a<c>> a(ImageRequest imageRequest) {
        bc sequence = this.buildSequence(imageRequest);
        // When imageRequest.n() is non-null, the chain is wrapped once more, and the wrapped chain
        // is cached for its input chain.
        return imageRequest.n() != null?this.getPostprocessedSequence(sequence):sequence;
    }

    private bc<a<c>> buildSequence(ImageRequest imageRequest) {
        com.facebook.common.d.h.a(imageRequest);
        Uri uri = imageRequest.b();
        com.facebook.common.d.h.a(uri, "Uri is null.");
        bc<a<c>> sequence;
        if (AppUriUtil.isAppUri(uri)) {
            sequence = this.getAppIconSequence();
        } else if (com.facebook.common.util.d.a(uri)) {
            sequence = this.getNetworkSequence();
        } else if (com.facebook.common.util.d.b(uri)) {
            // A file uri whose path passes this check goes to the video chain. Every other file
            // uri is decoded as a local image file.
            sequence = com.facebook.common.f.a.a(com.facebook.common.f.a.b(uri.getPath()))
                    ? this.getLocalVideoSequence() : this.getLocalFileSequence();
        } else if (com.facebook.common.util.d.c(uri)) {
            sequence = this.getLocalContentSequence();
        } else if (com.facebook.common.util.d.d(uri)) {
            sequence = this.getLocalResourceSequence();
        } else if (com.facebook.common.util.d.e(uri)) {
            sequence = this.getLocalAssetSequence();
        } else if (com.facebook.common.util.d.f(uri)) {
            sequence = this.getDataSequence();
        } else {
            String uriString = uri.toString();
            // Only the first 30 characters are kept in the message. For example, a 45-character
            // uri is shown as its first 30 characters plus "...", 33 characters in all.
            String shortUriString = uriString.length() > 30? uriString.substring(0, 30) + "..." : uriString;
            throw new RuntimeException("Unsupported uri scheme! Uri is: " + shortUriString);
        }
        return sequence;
    }

    /**
     * Synchronized so that concurrent first requests build a single chain. It skips the
     * encoded-cache and decode steps because the producer returns bitmaps directly.
     */
    private synchronized bc<a<c>> getAppIconSequence() {
        if(this.appIconSequence == null) {
            this.appIconSequence = this.buildBitmapSequence(this.config.createAppIconProducer());
        }

        return this.appIconSequence;
    }

    private synchronized bc<a<c>> getNetworkSequence() {
        if(this.networkSequence == null) {
            bc encodedSequence = this.getEncodedSequence();
            this.networkSequence = this.buildDiskCacheSequence(encodedSequence);
        }

        return this.networkSequence;
    }

    private synchronized bc<e> getEncodedSequence() {
        if(this.encodedSequence == null) {
            bc fetchSequence = this.config.a(this.networkFetcher);
            this.encodedSequence = n.a(this.buildEncodedCacheSequence(fetchSequence));
            // The k() step is added only when resize-and-rotate is enabled for network images and
            // downsampling is off.
            if(this.resizeAndRotateEnabledForNetwork && !this.downsampleEnabled) {
                this.encodedSequence = this.config.k(this.encodedSequence);
            }
        }

        return this.encodedSequence;
    }

    private synchronized bc<a<c>> getLocalFileSequence() {
        if(this.localFileSequence == null) {
            this.localFileSequence = this.buildDecodedSequence(this.config.e());
        }

        return this.localFileSequence;
    }

    private synchronized bc<a<c>> getLocalVideoSequence() {
        if(this.localVideoSequence == null) {
            this.localVideoSequence = this.buildBitmapSequence(this.config.g());
        }

        return this.localVideoSequence;
    }

    private synchronized bc<a<c>> getLocalContentSequence() {
        if(this.localContentSequence == null) {
            this.localContentSequence = this.buildDecodedSequence(this.config.c());
        }

        return this.localContentSequence;
    }

    private synchronized bc<a<c>> getLocalAssetSequence() {
        if(this.localAssetSequence == null) {
            this.localAssetSequence = this.buildDecodedSequence(this.config.f());
        }

        return this.localAssetSequence;
    }

    private synchronized bc<a<c>> getLocalResourceSequence() {
        if(this.localResourceSequence == null) {
            this.localResourceSequence = this.buildDecodedSequence(this.config.b());
        }

        return this.localResourceSequence;
    }

    private synchronized bc<a<c>> getDataSequence() {
        if(this.dataSequence == null) {
            bc dataFetchSequence = this.config.a();
            // Below API 18 an extra m() step is inserted, the same as in
            // buildEncodedCacheSequence.
            if(Build.VERSION.SDK_INT < 18) {
                dataFetchSequence = this.config.m(dataFetchSequence);
            }

            bc localImageFileFetchSequence = AppImagePipelineConfig.a(dataFetchSequence);
            this.dataSequence = this.buildDiskCacheSequence(this.downsampleEnabled?localImageFileFetchSequence:this.config.k(localImageFileFetchSequence));
        }

        return this.dataSequence;
    }

    /**
     * Order of wrapping: encoded-cache steps first, then decode, then the disk-cache step and the
     * bitmap steps outermost.
     */
    private bc<a<c>> buildDecodedSequence(bc<e> fetchSequence) {
        bc encodedCacheSequence = this.buildEncodedCacheSequence(fetchSequence);
        bc decodeSequence = this.buildDecodeSequence(encodedCacheSequence);
        return this.buildDiskCacheSequence(decodeSequence);
    }

    private bc<a<c>> buildDiskCacheSequence(bc<e> inputProducer) {
        bc diskCacheProducer = this.config.e(inputProducer);
        return this.buildBitmapSequence(diskCacheProducer);
    }

    private bc<e> buildEncodedCacheSequence(bc<e> inputProducer) {
        bc oldEncodedCacheProducer;
        if(Build.VERSION.SDK_INT < 18) {
            oldEncodedCacheProducer = this.config.m(inputProducer);
        } else {
            oldEncodedCacheProducer = inputProducer;
        }

        q encodedCacheKeyProducer = this.config.f(oldEncodedCacheProducer);
        v backgroundThreadProducer = this.config.h(encodedCacheKeyProducer);
        return this.config.g(backgroundThreadProducer);
    }

    /**
     * The input is wrapped by d, then c, then l, then b. Callers receive the producer returned by
     * b.
     */
    private bc<a<c>> buildBitmapSequence(bc<a<c>> inputProducer) {
        com.facebook.imagepipeline.producers.h inputDataStampProducer = this.config.d(inputProducer);
        com.facebook.imagepipeline.producers.g bitmapMemoryCacheGetProducer = this.config.c(inputDataStampProducer);
        bl ensureBitmapInstrumentationProducer = this.config.l(bitmapMemoryCacheGetProducer);
        return this.config.b(ensureBitmapInstrumentationProducer);
    }

    private bc<e> buildDecodeSequence(bc<e> inputProducer) {
        bc localImageFileFetchSequence = AppImagePipelineConfig.a(inputProducer);
        // When downsampling is off, k() is applied to both branches that are combined on the
        // return line.
        bc intermediateProducer = this.downsampleEnabled?localImageFileFetchSequence:this.config.k(localImageFileFetchSequence);
        bo multiplexProducer = this.config.a(5, intermediateProducer);
        bc intermediateProducer2 = this.config.d();
        bc intermediateProducer3 = this.downsampleEnabled?intermediateProducer2:this.config.k(intermediateProducer2);
        return AppImagePipelineConfig.a(intermediateProducer3, multiplexProducer);
    }

    private synchronized bc<a<c>> getPostprocessedSequence(bc<a<c>> inputProducer) {
        // Keyed by input chain. Since every input chain is itself built only once, each one gets
        // at most one wrapped version.
        if(!this.postprocessedSequences.containsKey(inputProducer)) {
            ay postprocessorBitmapMemoryCacheProducer = this.config.j(inputProducer);
            aw postprocessorProducer = this.config.i(postprocessorBitmapMemoryCacheProducer);
            this.postprocessedSequences.put(inputProducer, postprocessorProducer);
        }

        return this.postprocessedSequences.get(inputProducer);
    }
}
